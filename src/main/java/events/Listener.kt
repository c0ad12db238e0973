package events

/** Something that receives connectivity states. */
interface Listener
