package app.image2;

/**
 * The options of a request beyond its source, size, corners and cache; the builder holds one and
 * no option of this kind is read yet.
 */
public class ExtraOptions {
}
