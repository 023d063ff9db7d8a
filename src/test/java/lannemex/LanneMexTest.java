/*
 * Runs LanneMex.BR directly on small hand-built pairs of graphs and checks the counts it writes
 * into the shared Interfaz.jTextArea1. A single window is built before all the tests so that the
 * static text area and drawing frame exist. analizar empties the area before every run, so each
 * returned text holds only that run's output. The class-level timeout runs each test on its own
 * thread and fails it after 10 seconds, which catches a BR call that never returns.
 */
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
 * BR tal como lo llama la ventana, con los ejemplos de los descuidos del análisis.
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

    /**
     * Coordinates are flat x, y pairs and edges are pairs of vertex positions, as in
     * InterfazTest.llenar; R is passed first, as botonRB does.
     */
    static String analizar(double[] rojos, int[] aristasR, double[] azules, int... aristasB) {
        Grafo R = new Grafo("R");
        Grafo B = new Grafo("B");
        llenar(R, rojos, aristasR);
        llenar(B, azules, aristasB);
        // Emptied first so that a count left over from an earlier run cannot satisfy a contains
        // check.
        Interfaz.jTextArea1.setText("");
        new LanneMex().BR(R, B);
        return Interfaz.jTextArea1.getText();
    }

    static void contiene(String texto, String... lineas) {
        for (String linea : lineas) {
            // On failure, the message shows the missing line followed by the whole output.
            assertTrue(texto.contains(linea), linea + " en:" + texto);
        }
    }

    @Test
    void terminaCuandoTodasLasPendientesSonNegativas() {
        String texto = analizar(new double[]{0, 0, 100, 0, 100, 100, 0, 100}, new int[]{0, 1, 1, 2, 2, 3, 3, 0},
                new double[]{-100, 200, 50, 50}, 0, 1);
        // B's single edge runs from (-100,200), outside the 100 by 100 square, to (50,50) inside
        // it, with a negative slope; it is expected to count as mixed only.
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

    @Test
    void unCascoDeRColinealODeDosVertices() {
        // tres vértices de R en un rayo, un punto azul en la recta de R: el casco es el segmento entero
        String texto = analizar(new double[]{100, 0, 0, 0, 300, 0, 200, 0}, new int[]{0, 1, 1, 3, 3, 2},
                new double[]{400, 0, 50, -50, 50, 50}, 1, 2, 0, 2);
        contiene(texto, "Los Segmentos Externos: 1", "Los Segmentos Mixtos: 0");
        // R here is just two vertices joined by one edge, and the blue edge crosses it vertically
        // at x = 50.
        texto = analizar(new double[]{0, 0, 200, 0}, new int[]{0, 1}, new double[]{50, -50, 50, 50}, 0, 1);
        contiene(texto, "Los Segmentos Externos: 1");
    }

    @Test
    void seEncuentranLosSegmentosExternosConTangentesVerticalesOParalelas() {
        // tangente paralela a una arista del casco, de pendiente -1/3
        contiene(analizar(new double[]{0, 80, 240, 0, 180, 360}, new int[]{0, 1, 1, 2, 2, 0}, new double[]{540, 240, 0, 0}, 0, 1),
                "Los Segmentos Externos: 1");
        // tangente vertical
        contiene(analizar(new double[]{300, 80, 540, 280, 60, 280}, new int[]{0, 1, 1, 2, 2, 0}, new double[]{180, 40, 60, 320, 60, 160}, 0, 1, 2, 0),
                "Los Segmentos Externos: 1");
        // tangente vertical con el otro extremo en y = 0
        contiene(analizar(new double[]{500, 330, 100, 132, 200, 0}, new int[]{}, new double[]{500, 132, 100, 264}, 1, 0),
                "Los Segmentos Externos: 1");
        // casco a ambos lados del eje y
        contiene(analizar(new double[]{200, 100, 300, 400, -300, 400}, new int[]{0, 1, 1, 2, 2, 0}, new double[]{150, 50, -200, 150, 100, 450}, 0, 1, 1, 2),
                "Los Segmentos Externos: 1");
    }

    @Test
    void seEncuentranLosSegmentosInternosAlPartirLasRegiones() {
        // un punto azul en x = 0
        contiene(analizar(new double[]{-300, 80, 180, 80, 120, 80, -60, 360}, new int[]{2, 3}, new double[]{0, 120, -120, 120, 120, 120}, 1, 2),
                "Los Segmentos Internos: 1");
        // cortes que no deben tomar la prolongación de una arista de la región
        contiene(analizar(new double[]{120, 120, 360, 120, 60, 360, 0, 80, 480, 320}, new int[]{0, 4, 2, 1}, new double[]{420, 280, 180, 280, 180, 240}, 0, 2),
                "Los Segmentos Internos: 1");
        contiene(analizar(new double[]{360, 360, 60, 360, 60, 80, 120, 280, 360, 120}, new int[]{0, 2, 3, 0, 1, 4}, new double[]{300, 320, 180, 120, 240, 360, 180, 240}, 0, 3),
                "Los Segmentos Internos: 1");
        // un corte que no parte la región la deja entera
        contiene(analizar(new double[]{472, 9, 280, 271, 361, 66, 238, 127, 241, 221, 13, 267, 438, 393, 9, 33}, new int[]{2, 5, 1, 3, 4, 0},
                new double[]{240, 290, 327, 82, 131, 29, 71, 231, 308, 156, 416, 386}, 3, 0), "Los Segmentos Internos: 1");
    }
}
