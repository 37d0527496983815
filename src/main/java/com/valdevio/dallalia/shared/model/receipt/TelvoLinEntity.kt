package com.valdevio.dallalia.shared.model.receipt
