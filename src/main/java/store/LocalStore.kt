package store

import android.content.Context

/** The session store that AppComponent makes for each SessionManager. */
class LocalStore(val context: Context)
