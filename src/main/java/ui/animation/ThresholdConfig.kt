package ui.animation

// Elevations (in dp) for the pressed, hovered and focused states.
class ThresholdConfig(val firstThreshold: Float, val secondThreshold: Float, val thirdThreshold: Float)
