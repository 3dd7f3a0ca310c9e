package com.velmetia.creeps.ia

/**
 * Holds no members; the launcher's entry point is the top-level main function.
 */
class AILauncher
