package com.valdevio.dallalia.presentation.model

import config.AppConfigHolder

data class LogBanner(var bannerId: String? = null,
                     var bannerType: String? = null,
                     var clientAuid: String? = AppConfigHolder.getClient().getAuid(),
                     var clientDevice: String = "android")
