package app.home;

/**
 * Fresh holder with no initial value, typed as UsbFile by MainViewModel.
 */
public final class MainCurrentFileFactory extends t9.h_2 implements s9.a_2 {

    public static final MainCurrentFileFactory INSTANCE = new MainCurrentFileFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public MainCurrentFileFactory() {
        super(0);
    }
}
