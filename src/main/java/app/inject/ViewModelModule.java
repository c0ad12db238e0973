package app.inject;

/**
 * The activity-retained component as the activity component and the view-model component builder hold it
 * (implemented by app.core.RetainedComponent).
 */
public interface ViewModelModule extends HomeTabAction {
}
