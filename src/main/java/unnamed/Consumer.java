package unnamed;

/** RxConsumer under its other name. */
public interface Consumer<T> extends RxConsumer<T> {
}
