package app.inject;

/**
 * The activity-retained component as ViewModelComponent receives it (implemented by app.core.RetainedComponent).
 */
public interface HomeTabAction {
}
