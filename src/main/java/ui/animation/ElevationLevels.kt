package ui.animation

// Elevations (in dp) for the pressed, hovered and focused states.
class ElevationLevels(val pressedElevation: Float, val hoveredElevation: Float, val focusedElevation: Float)
