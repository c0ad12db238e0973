package app.logging

typealias Logger = app.log.Logger
