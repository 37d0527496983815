package com.valdevio.dallalia.shared.model.reception
