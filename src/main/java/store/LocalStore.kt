package store

import android.content.Context

/** The session store that AppComponent makes for each SessionManager (app.store.SessionStore). */
class LocalStore(val context: Context)
