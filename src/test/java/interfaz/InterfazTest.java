/*
 * Drives Interfaz end to end on a real screen. Each test builds a fresh window on the event thread
 * and afterwards disposes both it and the static drawing frame. Buttons are clicked through
 * Dialogos.pulsar, which returns the text of every option pane the click showed, so an empty list
 * means no message appeared. Drawings are checked in two ways: imagenDibujo paints the frame into
 * an offscreen image, which holds only what paintComponent draws, while enPantalla reads real
 * screen pixels through Robot, which is needed for the segments BR draws itself. Hand edits are
 * simulated by dispatching mouse presses to the content pane.
 */
package interfaz;

import static interfaz.Dialogos.pulsar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import lannemex.Grafo;
import lannemex.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class InterfazTest {

    /**
     * These are the exact colours dibujarGrafo uses, compared against pixel values.
     */
    static final int ROJO = Color.RED.getRGB();
    static final int AZUL = Color.BLUE.getRGB();
    /**
     * The text that loading reads and that saving graph B must write back unchanged: three
     * vertices and the edges 0-1 and 1-2, given by position.
     */
    static final String GR = "<vertices>\n0.0 0.0\n100.0 0.0\n100.0 100.0\n<\\vertices>\n<aristas>\n0 1\n1 2\n<\\aristas>\n";

    Interfaz ventana;

    @BeforeEach
    void abrir() throws Exception {
        // The constructor replaces the static jTextArea1 and frameDibujo, so each test works with
        // its own area and frame.
        SwingUtilities.invokeAndWait(() -> ventana = new Interfaz());
    }

    @AfterEach
    void cerrar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // frameDibujo is a separate static frame, so disposing only the main window would
            // leave it open.
            Interfaz.frameDibujo.dispose();
            ventana.dispose();
        });
    }

    /** Agrega los puntos {x0, y0, x1, y1, ...} y las aristas, pares de posiciones. */
    public static void llenar(Grafo g, double[] puntos, int... aristas) {
        // Points come in x, y pairs, so the array must have an even length.
        for (int i = 0; i < puntos.length; i += 2) {
            g.addVertice(puntos[i], puntos[i + 1]);
        }
        for (int i = 0; i < aristas.length; i += 2) {
            // Edge indices are positions in the order the vertices were added; for example,
            // llenar(g, {0,0,100,0}, 0, 1) joins (0,0) to (100,0).
            g.addAristaIndice(aristas[i], aristas[i + 1]);
        }
    }

    BufferedImage imagenDibujo() throws Exception {
        // The whole frame is painted, so image coordinates equal frame coordinates and a graph
        // point (x, y) lands at (x+10, y+25).
        BufferedImage imagen = new BufferedImage(Interfaz.frameDibujo.getWidth(), Interfaz.frameDibujo.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics g = imagen.getGraphics();
            Interfaz.frameDibujo.paint(g);
            g.dispose();
        });
        return imagen;
    }

    /** Abre el dibujo y espera a que se pinte, para que no borre lo que BR dibuja después. */
    Robot mostrarDibujo() throws Exception {
        pulsar(ventana.botonDibujar);
        Robot robot = new Robot();
        // Waiting and sleeping lets the frame's first paint finish; a paint arriving after BR
        // would erase BR's segments, as Interfaz.analisis notes.
        robot.waitForIdle();
        Thread.sleep(500);
        robot.waitForIdle();
        return robot;
    }

    /** Color en pantalla de la posición (x, y) del marco de dibujo. */
    static int enPantalla(Robot robot, int x, int y) {
        robot.waitForIdle();
        // Flushes pending drawing to the screen before the pixel is read.
        Toolkit.getDefaultToolkit().sync();
        Point origen = Interfaz.frameDibujo.getLocationOnScreen();
        return robot.getPixelColor(origen.x + x, origen.y + y).getRGB();
    }

    @Test
    void mainAbreLaVentanaPrincipal() throws Exception {
        Main.main(new String[0]);
        Interfaz[] abierta = new Interfaz[1];
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                // The window under test is excluded, so only a window opened by Main.main can be
                // found; the next check shows that this window was the last one built, since it
                // now holds the static text area.
                if (f instanceof Interfaz && f != ventana && f.isShowing()) {
                    abierta[0] = (Interfaz) f;
                }
            }
        });
        assertNotNull(abierta[0]);
        assertTrue(SwingUtilities.isDescendingFrom(Interfaz.jTextArea1, abierta[0]));
        SwingUtilities.invokeAndWait(abierta[0]::dispose);
    }

    @Test
    void aleatorioCreaNVerticesDibujados() throws Exception {
        ventana.campoN.setText("10");
        // An empty list means the click showed no dialog.
        assertEquals(List.of(), pulsar(ventana.botonAleatorio));
        assertEquals(10, ventana.R.vertices.size());
        mostrarDibujo();
        BufferedImage imagen = imagenDibujo();
        for (lannemex.vertice v : ventana.R.vertices) {
            // Each vertex dot is centred on (x+10, y+25) after truncation; for example, a vertex
            // at (3.7, 5.2) is checked at pixel (13, 30).
            assertEquals(ROJO, imagen.getRGB((int) v.getX() + 10, (int) v.getY() + 25));
        }
    }

    @Test
    void aleatorioConNCeroONoNumerico() throws Exception {
        ventana.campoN.setText("0");
        // Interfaz accepts 0 as a number, so this message comes from Grafo.aletorio and not from
        // the parse check.
        assertEquals(List.of("ERROR, Cantidad máxima Excedida"), pulsar(ventana.botonAleatorio));
        llenar(ventana.R, new double[]{1, 2});
        Grafo antes = ventana.R;
        ventana.campoN.setText("abc");
        // A non-numeric N shows one message and returns before grafoNuevo, so R stays the same
        // object with its one vertex.
        assertEquals(1, pulsar(ventana.botonAleatorio).size());
        assertSame(antes, ventana.R);
        assertEquals(1, ventana.R.vertices.size());
    }

    @Test
    void cargarLeeElArchivoEnUnGrafoNuevo(@TempDir Path dir) throws Exception {
        Path archivo = Files.writeString(dir.resolve("x.gr"), GR);
        ventana.grafoElegido.setSelectedItem("B");
        // Loading the same file twice still gives three vertices, because cargar fills a new graph
        // each time instead of adding to the old one.
        assertEquals(List.of(), pulsar(ventana.botonCargar, archivo.toFile()));
        assertEquals(List.of(), pulsar(ventana.botonCargar, archivo.toFile()));
        assertEquals("[(0,0), (100,0), (100,100)]", ventana.B.vertices.toString());
        assertEquals("[[(0,0)-(100,0)], [(100,0)-(100,100)]]", ventana.B.aristas.toString());
        // Only the selected graph is replaced; R, the default selection, is untouched.
        assertTrue(ventana.R.esVacio());
    }

    @Test
    void cargarArchivoQueNoExiste(@TempDir Path dir) throws Exception {
        Path archivo = dir.resolve("no.gr");
        // The file is never created, so the error message carries its full path and R stays empty.
        assertEquals(List.of("ERROR, NO es posible abrir el archivo: " + archivo), pulsar(ventana.botonCargar, archivo.toFile()));
        assertTrue(ventana.R.esVacio());
    }

    @Test
    void guardarEscribeElGrafoElegido(@TempDir Path dir) throws Exception {
        llenar(ventana.B, new double[]{0, 0, 100, 0, 100, 100}, 0, 1, 1, 2);
        ventana.grafoElegido.setSelectedItem("B");
        // guardar asks for a directory, and the file inside it is named after the graph, here
        // B.gr.
        assertEquals(List.of("El fichero se ha creado correctamente"), pulsar(ventana.botonGuardar, dir.toFile()));
        assertEquals(GR, Files.readString(dir.resolve("B.gr")));
        List<String> mensajes = pulsar(ventana.botonGuardar, dir.toFile());
        // Saving over the existing file first shows a warning, which Dialogos answers yes, and
        // then the success message.
        assertTrue(mensajes.get(0).startsWith("EL ARCHIVO B QUE INTENTA GUARDAR YA EXISTE"));
        assertEquals("El fichero se ha creado correctamente", mensajes.get(1));
    }

    @Test
    void dibujarPintaRenRojoYBenAzulDesplazados() throws Exception {
        llenar(ventana.R, new double[]{0, 0, 200, 0}, 0, 1);
        llenar(ventana.B, new double[]{0, 100, 619, 419}, 0, 1);
        mostrarDibujo();
        assertTrue(Interfaz.frameDibujo.isVisible());
        BufferedImage imagen = imagenDibujo();
        // R's edge from (0,0) to (200,0) is drawn on frame row 25, so (110,25) is its midpoint;
        // three rows lower is off the line and far from either end dot.
        assertEquals(ROJO, imagen.getRGB(110, 25));
        assertNotEquals(ROJO, imagen.getRGB(110, 28));
        assertEquals(AZUL, imagen.getRGB(10, 125));
        // B's vertex (619,419) is the largest point aletorio can produce, and it is drawn at
        // (629,444), still inside the 660x470 frame.
        assertEquals(AZUL, imagen.getRGB(629, 444));
    }

    /** Clic en el dibujo sobre el punto (x, y) del grafo, que está en (x+10, y+25) del marco. */
    static void clic(int x, int y, boolean derecho) throws Exception {
        Container lienzo = Interfaz.frameDibujo.getContentPane();
        // Converts to content-pane coordinates; clicDibujo converts back to frame coordinates and
        // subtracts (10,25), so the click reaches the graph at (x, y).
        Point p = SwingUtilities.convertPoint(Interfaz.frameDibujo, x + 10, y + 25, lienzo);
        int boton = derecho ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        int mascara = derecho ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        // Dispatching the event directly avoids moving the real mouse, and invokeAndWait makes
        // each edit finish before the next click.
        SwingUtilities.invokeAndWait(() -> lienzo.dispatchEvent(new MouseEvent(lienzo, MouseEvent.MOUSE_PRESSED, 0, mascara, p.x, p.y, 1, false, boton)));
    }

    static void clics(int... puntos) throws Exception {
        for (int i = 0; i < puntos.length; i += 2) {
            clic(puntos[i], puntos[i + 1], false);
        }
    }

    @Test
    void editarAManoConClicsEnElDibujo() throws Exception {
        mostrarDibujo();
        // Four clicks on empty spots add the corners of a 200 by 200 square as R's vertices.
        clics(0, 0, 200, 0, 200, 200, 0, 200);
        // Each pair of clicks on vertices first selects and then joins: the four sides are added,
        // then the diagonal from (0,0) to (200,200).
        clics(0, 0, 200, 0, 200, 0, 200, 200, 200, 200, 0, 200, 0, 200, 0, 0, 0, 0, 200, 200);
        ventana.grafoElegido.setSelectedItem("B");
        // The first pair adds two vertices to B. (42,98) is about 2.8 away from (40,100), and
        // (160,103) is 3 away from (160,100), both within the 5-pixel radius, so the second pair
        // selects those vertices and adds an edge.
        clics(40, 100, 160, 100, 42, 98, 160, 103);
        assertEquals(List.of(), pulsar(ventana.botonRB));
        assertTrue(Interfaz.jTextArea1.getText().contains("Los Segmentos Internos: 1"));
        // Selecting the same two vertices again finds their existing edge and removes it.
        clics(40, 100, 160, 100);
        assertTrue(ventana.B.aristas.isEmpty());
        ventana.grafoElegido.setSelectedItem("R");
        // A right click on (0,0) removes that vertex with its three edges (two sides and the
        // diagonal), leaving only the sides 1-2 and 2-3.
        clic(0, 0, true);
        assertEquals("[(200,0), (200,200), (0,200)]", ventana.R.vertices.toString());
        assertEquals("[[(200,0)-(200,200)], [(200,200)-(0,200)]]", ventana.R.aristas.toString());
        assertNotEquals(ROJO, imagenDibujo().getRGB(10, 25));
    }

    /** Cuadrado con diagonal y un segmento que la cruza por dentro: un segmento interno, dibujado grueso. */
    String analizarEnDibujo(Grafo cuadrado, Grafo segmento, JButton boton, int color) throws Exception {
        // Corners 0 to 3 with the four sides and diagonal 0-2; the segment from (40,100) to
        // (160,100) crosses the diagonal at (100,100).
        llenar(cuadrado, new double[]{0, 0, 200, 0, 200, 200, 0, 200}, 0, 1, 1, 2, 2, 3, 3, 0, 0, 2);
        llenar(segmento, new double[]{40, 100, 160, 100}, 0, 1);
        Robot robot = mostrarDibujo();
        assertEquals(List.of(), pulsar(boton));
        // Row 124 lies one above row 125, where dibujarGrafo draws the segment, so this colour
        // comes from BR's thick drawing; it is read from the screen because imagenDibujo would not
        // include it.
        assertEquals(color, enPantalla(robot, 70, 124));
        String texto = Interfaz.jTextArea1.getText();
        assertTrue(texto.contains("Los Segmentos Internos: 1"), texto);
        return texto;
    }

    @Test
    void analisisRBCuentaYDibujaEnAzul() throws Exception {
        String texto = analizarEnDibujo(ventana.R, ventana.B, ventana.botonRB, AZUL);
        assertTrue(texto.contains("Los Segmentos Mixtos: 0"), texto);
        assertTrue(texto.contains("Tiempo de Ejecución Total"), texto);
    }

    @Test
    void analisisBRCuentaYDibujaEnRojo() throws Exception {
        // The roles are swapped: the segment is in R and the square in B, so BR draws it in red.
        analizarEnDibujo(ventana.B, ventana.R, ventana.botonBR, ROJO);
    }

    @Test
    void analisisConUnGrafoVacioAvisaSinCorrer() throws Exception {
        // B stays empty, so both directions stop at the check in analisis with one message each
        // and write no results.
        llenar(ventana.R, new double[]{0, 0, 200, 0, 200, 200}, 0, 1);
        assertEquals(1, pulsar(ventana.botonRB).size());
        assertEquals(1, pulsar(ventana.botonBR).size());
        assertEquals("", Interfaz.jTextArea1.getText());
    }

    @Test
    void limpiarVaciaGrafosResultadosYDibujo() throws Exception {
        llenar(ventana.R, new double[]{0, 0, 200, 0, 200, 200}, 0, 1, 1, 2, 2, 0);
        llenar(ventana.B, new double[]{100, 50, 300, 50}, 0, 1);
        mostrarDibujo();
        pulsar(ventana.botonRB);
        pulsar(ventana.botonLimpiar);
        assertTrue(ventana.R.esVacio() && ventana.B.esVacio());
        assertEquals("", Interfaz.jTextArea1.getText());
        BufferedImage imagen = imagenDibujo();
        // These are the midpoints of R's first edge and of B's edge, which are no longer painted
        // once limpiar has replaced both graphs.
        assertNotEquals(ROJO, imagen.getRGB(110, 25));
        assertNotEquals(AZUL, imagen.getRGB(210, 75));
    }
}
