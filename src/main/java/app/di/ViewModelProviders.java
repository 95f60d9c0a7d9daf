/*
 * Plain holder of sixteen ComponentProvider slots. HiltViewModelCreator kind 0 fills them with
 * indexes 0 through 15, so slot n holds index n-1, and then reads them back to build its
 * class-name-to-provider map.
 */
package app.di;

public final class ViewModelProviders extends ActivityComponentBase {
    public ComponentProvider provider1;
    public ComponentProvider provider2;
    public ComponentProvider provider3;
    public ComponentProvider provider4;
    public ComponentProvider provider5;
    public ComponentProvider provider6;
    public ComponentProvider provider7;
    public ComponentProvider provider8;
    public ComponentProvider provider9;
    public ComponentProvider provider10;
    public ComponentProvider provider11;
    public ComponentProvider provider12;
    public ComponentProvider provider13;
    public ComponentProvider provider14;
    public ComponentProvider provider15;
    public ComponentProvider provider16;
}
