package logging

typealias Logger = app.log.Logger
