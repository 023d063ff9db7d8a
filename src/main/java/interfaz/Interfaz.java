/*
 * Ventana principal: elige el grafo R o B, lo genera al azar, lo carga o lo guarda, abre la
 * ventana de dibujo y lanza los análisis R-B y B-R, cuyos resultados escribe LanneMex en jTextArea1.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import lannemex.Grafo;
import lannemex.LanneMex;
import lannemex.arista;
import lannemex.vertice;

public class Interfaz extends JFrame {

    /**
     * Área de resultados, donde BR escribe los conteos y tiempos.
     */
    public static JTextArea jTextArea1;
    /**
     * Ventana de dibujo: cada punto (x, y) va en (x+10, y+25), como dibuja BR sus segmentos.
     */
    public static JFrame frameDibujo;

    Grafo R = new Grafo("R");
    Grafo B = new Grafo("B");
    LanneMex ultimoAnalisis; // el último análisis, para destruir() al limpiar
    vertice seleccionado; // primer vértice de la arista que se edita a mano

    JComboBox<String> grafoElegido = new JComboBox<>(new String[]{"R", "B"});
    JTextField campoN = new JTextField("10", 4);
    JButton botonAleatorio = new JButton("Aleatorio");
    JButton botonCargar = new JButton("Cargar");
    JButton botonGuardar = new JButton("Guardar");
    JButton botonDibujar = new JButton("Dibujar");
    JButton botonRB = new JButton("Análisis R-B");
    JButton botonBR = new JButton("Análisis B-R");
    JButton botonLimpiar = new JButton("Limpiar");

    public Interfaz() {
        super("LanneMex");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        jTextArea1 = new JTextArea(25, 60);
        jTextArea1.setEditable(false);

        JPanel controles = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controles.add(new JLabel("Grafo:"));
        controles.add(grafoElegido);
        controles.add(new JLabel("N:"));
        controles.add(campoN);
        controles.add(botonAleatorio);
        controles.add(botonCargar);
        controles.add(botonGuardar);
        controles.add(botonDibujar);
        controles.add(botonRB);
        controles.add(botonBR);
        controles.add(botonLimpiar);
        add(controles, BorderLayout.NORTH);
        add(new JScrollPane(jTextArea1), BorderLayout.CENTER);
        pack();

        frameDibujo = new JFrame("Dibujo");
        frameDibujo.setContentPane(new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // BR dibuja en coordenadas del marco: se usan las mismas
                Point origen = SwingUtilities.convertPoint(this, 0, 0, frameDibujo);
                g.translate(-origen.x, -origen.y);
                dibujarGrafo(g, R, Color.RED);
                dibujarGrafo(g, B, Color.BLUE);
            }
        });
        frameDibujo.setSize(660, 470); // aletorio genera puntos en [0,620) x [0,420)
        frameDibujo.setLocation(getWidth(), 0);

        botonAleatorio.addActionListener(e -> aleatorio());
        botonCargar.addActionListener(e -> cargar());
        botonGuardar.addActionListener(e -> guardar());
        botonDibujar.addActionListener(e -> {
            frameDibujo.setVisible(true);
            frameDibujo.repaint();
        });
        botonRB.addActionListener(e -> analisis(R, B));
        botonBR.addActionListener(e -> analisis(B, R));
        botonLimpiar.addActionListener(e -> limpiar());
        frameDibujo.getContentPane().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                clicDibujo(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), frameDibujo), SwingUtilities.isRightMouseButton(e));
            }
        });
    }

    /**
     * Dibuja las aristas y los vértices del grafo con el desplazamiento (10, 25).
     */
    void dibujarGrafo(Graphics g, Grafo G, Color color) {
        g.setColor(color);
        for (arista a : G.aristas) {
            g.drawLine((int) a.getDesde().getX() + 10, (int) a.getDesde().getY() + 25, (int) a.getHasta().getX() + 10, (int) a.getHasta().getY() + 25);
        }
        for (vertice v : G.vertices) {
            g.fillOval((int) v.getX() + 10 - 3, (int) v.getY() + 25 - 3, 7, 7);
        }
    }

    /**
     * Edita a mano el grafo elegido, con el punto en coordenadas del marco de dibujo: en vacío
     * agrega un vértice; dos vértices seguidos agregan su arista o la quitan si ya existe; el clic
     * derecho sobre un vértice lo elimina con sus aristas.
     */
    void clicDibujo(Point p, boolean derecho) {
        Grafo G = grafoActual();
        double x = p.x - 10, y = p.y - 25;
        vertice v = null;
        for (vertice u : G.vertices) {
            if (Math.hypot(u.getX() - x, u.getY() - y) <= 5) { // a unos pocos píxeles
                v = u;
            }
        }
        if (derecho) {
            if (v != null) {
                G.eliminarNodo(v);
            }
            seleccionado = null;
        } else if (v == null) {
            G.addVertice(x, y);
            seleccionado = null;
        } else if (seleccionado == null || !G.vertices.contains(seleccionado)) {
            seleccionado = v;
            return;
        } else {
            arista a = G.esArista(seleccionado, v);
            if (a != null) {
                G.eliminarArista(a);
            } else if (v != seleccionado) {
                G.addArista(seleccionado, v);
            }
            seleccionado = null;
        }
        frameDibujo.repaint();
    }

    Grafo grafoActual() {
        return grafoElegido.getSelectedItem().equals("R") ? R : B;
    }

    /**
     * Pone un grafo vacío en lugar del elegido y lo devuelve.
     */
    Grafo grafoNuevo() {
        if (grafoElegido.getSelectedItem().equals("R")) {
            R = new Grafo("R");
            return R;
        }
        B = new Grafo("B");
        return B;
    }

    void aleatorio() {
        int n;
        try {
            n = Integer.parseInt(campoN.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "N debe ser un número entero");
            return;
        }
        grafoNuevo().aletorio(n);
        frameDibujo.repaint();
    }

    void cargar() {
        JFileChooser selector = new JFileChooser();
        if (selector.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            grafoNuevo().LeerGrafo(selector.getSelectedFile().getPath());
            frameDibujo.repaint();
        }
    }

    void guardar() {
        JFileChooser selector = new JFileChooser();
        selector.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (selector.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            grafoActual().exportar(selector.getSelectedFile().getPath());
        }
    }

    /**
     * Sin repaint antes de BR: uno pendiente borraría los segmentos que BR dibuja.
     */
    void analisis(Grafo rojo, Grafo azul) {
        if (rojo.esVacio() || azul.esVacio()) {
            JOptionPane.showMessageDialog(this, "Los grafos R y B deben tener vértices");
            return;
        }
        ultimoAnalisis = new LanneMex();
        ultimoAnalisis.BR(rojo, azul);
    }

    void limpiar() {
        if (ultimoAnalisis != null) {
            ultimoAnalisis.destruir();
            ultimoAnalisis = null;
        }
        R = new Grafo("R");
        B = new Grafo("B");
        jTextArea1.setText("");
        frameDibujo.repaint();
    }
}
