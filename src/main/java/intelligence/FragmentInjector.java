/*
 * Contract for a component to fill in an IntelligenceFragment's injected fields.
 */
package intelligence;

public interface FragmentInjector {
  void injectFragment(IntelligenceFragment fragment);
}
