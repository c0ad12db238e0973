package ui.animation

class ActionDispatchCoroutine(
    private val stateHolder: p.l_2,
    private val action: h0.t_2
) {
    /**
     * The cast throws ClassCastException unless stateHolder is a p.m_2.
     */
    suspend fun run() {
        (stateHolder as p.m_2).a.m(ActionWrapper(action, 0))
    }
}
