/*
 * List item carrying a hospital's id and title.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

class ArriveTime(val hospitalId: String, val hospitalTitle: String) : ItemData
