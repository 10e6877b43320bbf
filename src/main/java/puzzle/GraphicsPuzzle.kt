package puzzle

/** The game's import name for the one drawing interface. */
typealias GraphicsPuzzle = puzzle.graphics.GraphicsPuzzle
