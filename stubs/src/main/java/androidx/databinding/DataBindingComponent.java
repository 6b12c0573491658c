// Stand-in for the androidx data binding runtime DataBindingComponent (no binding adapters need one here).
package androidx.databinding;

public interface DataBindingComponent {
}
