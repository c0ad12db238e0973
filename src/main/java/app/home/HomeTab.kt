/*
 * Five constants whose order is data: moving one changes its pager position and fragment tag. For
 * example, MESSAGE is position 4 with tag f4.
 */
package app.home

/**
 * The five portal tabs. The ordinal is the pager position and the fragment tag "f"+ordinal; TabFragment
 * receives the constant as its "TabCategoryKey" argument.
 */
enum class HomeTab {
  HOME,
  GAME,
  MY0,
  MY_GAME,
  MESSAGE;

  companion object {
    /** The chat tab, as the activity and the link routing call MESSAGE. */
    @JvmField val CHAT = MESSAGE
  }
}
