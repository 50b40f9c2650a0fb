package app.options;

/**
 * Passes itself as the type argument of BaseOptions; final, so no subclass can change that.
 */
public final class Options extends BaseOptions<Options> {
}
