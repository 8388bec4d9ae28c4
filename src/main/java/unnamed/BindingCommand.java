package unnamed;

/** What a bound view runs: an action, or a consumer of the value the view reports. */
public class BindingCommand<T> {
    /**
     * Only one of execute and consumer is set. The execute overload for the other one does
     * nothing.
     */
    private BindingAction execute;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
