/*
 * Base fragment that also holds a reference to its collection host.
 */
package app.gamedeck.collection;

public class DetailFragment extends BaseFragment {
    public CollectionHost host;
}
