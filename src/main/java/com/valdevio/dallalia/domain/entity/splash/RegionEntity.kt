/*
 * Groups area entries into three required lists, area1 through area3, with no defaults.
 */
package com.valdevio.dallalia.domain.entity.splash

data class RegionEntity(
    val area1: List<AreaEntity>,
    val area2: List<AreaEntity>,
    val area3: List<AreaEntity>

)
