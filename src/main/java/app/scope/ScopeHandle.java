package app.scope;

import scopes.TaskScope;

/** The same scope type as {@link TaskScope}. */
public interface ScopeHandle extends TaskScope {
}
