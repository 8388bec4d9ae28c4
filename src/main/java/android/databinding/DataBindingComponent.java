package android.databinding;

/** The app's binding component: it declares no instance adapters. */
public interface DataBindingComponent {
}
