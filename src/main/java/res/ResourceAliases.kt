package res

/** The app's generated resource classes, under the names that the Kotlin sources qualify them by. */
typealias ResourceIds = com.milevel.milevel_app.R.id
typealias Drawable2 = com.milevel.milevel_app.R.drawable
typealias ResourceLayouts = com.milevel.milevel_app.R.layout
