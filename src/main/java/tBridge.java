/**
 * Callback that lets the menu canvas pass the chosen item index to its MIDlet.
 */
public interface tBridge {

    String run(int action);
}
