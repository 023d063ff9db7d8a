package lannemex;

import static interfaz.InterfazTest.llenar;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaz.Interfaz;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * BR tal como lo llama la ventana, con los ejemplos de los tres descuidos del análisis.
 */
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LanneMexTest {

    static Interfaz ventana;

    @BeforeAll
    static void abrir() throws Exception {
        SwingUtilities.invokeAndWait(() -> ventana = new Interfaz());
    }

    @AfterAll
    static void cerrar() throws Exception {
        SwingUtilities.invokeAndWait(ventana::dispose);
    }

    static String analizar(double[] rojos, int[] aristasR, double[] azules, int... aristasB) {
        Grafo R = new Grafo("R");
        Grafo B = new Grafo("B");
        llenar(R, rojos, aristasR);
        llenar(B, azules, aristasB);
        Interfaz.jTextArea1.setText("");
        new LanneMex().BR(R, B);
        return Interfaz.jTextArea1.getText();
    }

    static void contiene(String texto, String... lineas) {
        for (String linea : lineas) {
            assertTrue(texto.contains(linea), linea + " en:" + texto);
        }
    }

    @Test
    void terminaCuandoTodasLasPendientesSonNegativas() {
        String texto = analizar(new double[]{0, 0, 100, 0, 100, 100, 0, 100}, new int[]{0, 1, 1, 2, 2, 3, 3, 0},
                new double[]{-100, 200, 50, 50}, 0, 1);
        contiene(texto, "Los Segmentos Externos: 0", "Los Segmentos Internos: 0", "Los Segmentos Mixtos: 1");
    }

    @Test
    void unPuntoSobreUnVerticeDeLaRegionEstaEnLaFrontera() {
        String texto = analizar(new double[]{478, 297, 241, 399, 562, 208, 482, 58, 448, 25}, new int[]{2, 4, 4, 0, 3, 4, 2, 0, 1, 4},
                new double[]{417, 126, 513, 148, 86, 201, 205, 107}, 0, 1, 3, 2, 1, 3);
        contiene(texto, "Los Segmentos Internos: 1", "Los Segmentos Mixtos: 1");
        texto = analizar(new double[]{293, 234, 576, 200, 300, 167, 400, 292}, new int[]{0, 1, 0, 2, 2, 3},
                new double[]{353, 263, 499, 342, 334, 228, 382, 386, 421, 205}, 0, 2, 0, 4, 1, 2, 2, 3);
        contiene(texto, "Los Segmentos Internos: 2", "Los Segmentos Mixtos: 2");
    }

    @Test
    void seEncuentraUnCorteQueSubeHaciaLaDerecha() {
        String texto = analizar(new double[]{311, 107, 517, 11, 86, 429, 332, 368, 582, 188}, new int[]{2, 4, 4, 0, 2, 1, 1, 4, 2, 3},
                new double[]{273, 202, 126, 404, 126, 66, 331, 106}, 3, 1, 2, 1, 3, 0);
        contiene(texto, "Los Segmentos Internos: 2", "Los Segmentos Mixtos: 1");
    }
}
