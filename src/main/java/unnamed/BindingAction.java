package unnamed;

/** A command's action that takes no argument. */
public interface BindingAction {
    /**
     * Runs when BindingCommand.execute() is called with no argument.
     */
    void call();
}
