package app.di;

/**
 * Groups the interfaces that ViewModelComponent implements.
 */
public abstract class SingletonComponentBase implements ac.a_2, dc.a_2, dc.e_2, fc.a_2 {
}
