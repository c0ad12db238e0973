package app.store

typealias SessionStore = store.LocalStore
