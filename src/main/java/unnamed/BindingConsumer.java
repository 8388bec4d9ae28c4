package unnamed;

/** A command's action that takes the value the view reports. */
public interface BindingConsumer<T> {
    /**
     * Runs when BindingCommand.execute(T) is called, with the value the view reports.
     */
    void call(T t);
}
