package com.valdevio.dallalia.shared.model.pediatric.temperature
