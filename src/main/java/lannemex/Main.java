/*
 * Starts the program by showing the Interfaz window; the graphs R and B created here are not
 * passed to it.
 */
package lannemex;

import interfaz.Interfaz;

public class Main {

    /*
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        Grafo R = new Grafo("R");
        Grafo B = new Grafo("B");
        Interfaz ventana = new Interfaz();
        ventana.setVisible(true);
    }

}
