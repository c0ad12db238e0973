package request;

import com.google.firebase.components.ComponentFactory;

/**
 * A Firebase component factory: creates a component's instance from its container.
 */
public interface RequestHandler extends ComponentFactory<Object> { }
