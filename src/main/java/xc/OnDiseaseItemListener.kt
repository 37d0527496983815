package xc

/** Listener a disease row (regecy DiseaseForApp) carries for the search results; no row calls it yet. */
interface OnDiseaseItemListener
