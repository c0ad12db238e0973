package app.session

/** What the push service holds its SessionManager as. */
interface NotificationUseCase
