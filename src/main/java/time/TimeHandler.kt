package time

/** The community's relative-time converter, under the name the notification list uses. */
typealias TimeHandler = timeformat.CommunityTimeConverter
