// Stands for kotlin.Unit (kotlin-stdlib), the value a Room Callable<Unit> returns.
package app.results;

public final class EmptyResult {

    public static final Object VALUE = kotlin.Unit.INSTANCE;

    private EmptyResult() {
    }
}
