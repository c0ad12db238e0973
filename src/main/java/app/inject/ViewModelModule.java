package app.inject;

/**
 * The activity-retained component as the activity component, the view-model component builder and the view-model
 * component hold it (implemented by app.core.RetainedComponent).
 */
public interface ViewModelModule {
}
