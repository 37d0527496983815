package va

/** The same dp/px conversions as app.click.DensityUtils. */
typealias DensityUtils = app.click.DensityUtils
