/*
 * Holds a plane graph as vertex and edge lists and computes the convex hull of its vertices with a
 * Graham scan. CH picks the lowest vertex, orders the others around it by polar angle with a merge
 * sort keyed on Angulo, then walks them with a stack that keeps only strict left turns; GrahamScan
 * turns that stack into a list starting at the reference point. Edges refer to vertex objects, but
 * the .gr text written by exportar and read by LeerGrafo stores coordinates and edges as pairs of
 * vertex positions, so the order of vertices matters. aletorio fills the graph randomly and the
 * eliminar methods remove nodes and edges.
 */
package lannemex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JOptionPane;

public class Grafo {

    /**
     * Representación del grafo con una lista de vertices y una lista de aristas
     */
    public ArrayList<vertice> vertices = new ArrayList<vertice>();
    /**
     * Edges hold references to vertex objects in vertices, not indices.
     */
    public ArrayList<arista> aristas = new ArrayList<arista>();
    /**
     * Names the file exportar writes, as nombre + ".gr".
     */
    String nombre;

    /**
     * Constructor por defecto del grafo
     */
    public Grafo() {
        this.nombre = "AUX";
    }

    /**
     * Constructor del grafo
     *
     * @param nombre: Identificador del grafo.
     */
    public Grafo(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Agrega un nuevo nodo sin aristas asociadas al grafo actual
     *
     * @param x valor x del nodo
     * @param y valor y del nodo
     */
    public void addVertice(Double x, Double y) {
        vertice a;
        a = new vertice(x, y);
        vertices.add(a);
    }

    /**
     * Agrega la arista entre los vertices desde y hasta, si no existe ya
     *
     * @param desde primer vertice
     * @param hasta segundo vertice
     */
    public void addArista(vertice desde, vertice hasta) {
        // The duplicate check is directed and compares endpoints with equals, so (a,b) and (b,a)
        // can both be stored.
        int flag = 0;
        for (int i = 0; i < aristas.size(); i++) {
            if ((aristas.get(i).getDesde().equals(desde) && aristas.get(i).getHasta().equals(hasta))) {
                flag++;
            }
        }
        if (flag == 0) {
            arista a;
            a = new arista(desde, hasta);
            aristas.add(a);
        }
    }

    /**
     * Same check by positions in vertices; the new edge takes the vertex objects at those
     * positions, so an index out of range throws IndexOutOfBoundsException.
     */
    public void addAristaIndice(int desde, int hasta) {
        int flag = 0;
        for (int i = 0; i < aristas.size(); i++) {
            if ((vertices.indexOf(aristas.get(i).getDesde()) == desde && vertices.indexOf(aristas.get(i).getHasta()) == hasta)) {
                flag++;
            }
        }
        if (flag == 0) {
            arista a;
            a = new arista(vertices.get(desde), vertices.get(hasta));
            aristas.add(a);
        }
    }

    public boolean esVacio() {
        if (this.vertices.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public ArrayList<vertice> GrahamScan() {
        ArrayList<vertice> Ch = new ArrayList<vertice>();
        // The stack's bottom is the reference point; popping and inserting each item at the front
        // yields the hull in bottom-to-top stack order.
        Stack<vertice> P = CH();
        while (!P.empty()) {
            Ch.add(0, P.pop());
        }
        return Ch;
    }

    public Stack<vertice> CH() {
        ArrayList<vertice> puntos;
        Stack<vertice> P = new Stack<vertice>();
        // clone copies the list, not its vertices, so sorting leaves this.vertices in its order
        // while the hull shares the same vertex objects.
        puntos = (ArrayList<vertice>) this.vertices.clone();

        // Elegir el punto de referencia
        vertice min = PuntoMenorOrdenada(puntos);
        puntos = OrdenarAngularmente(puntos, min);
        // The first three sorted points seed the stack; with fewer vertices all of them are the
        // hull.
        P.addAll(puntos.subList(0, Math.min(3, puntos.size())));
        int i = 3;
        vertice t;
        while (i < puntos.size()) {
            // Pops t and keeps it only if peek → t → next point is a strict left turn; otherwise t
            // stays dropped and the same point is tried against the new top, so collinear and
            // right-turn points leave the hull. The reference point is never dropped.
            t = P.pop();
            if (P.empty() || estaIzquierda(P.peek(), t, puntos.get(i))) {
                P.push(t);
                P.push(puntos.get(i));
                i++;
            }

        }
        return P;
    }

    /**
     * Lowest Y, and on equal Y the larger X, e.g. (5,0) over (1,0); other points at that height
     * then lie at angle 180 from it and sort last.
     */
    public vertice PuntoMenorOrdenada(ArrayList<vertice> puntos) {
        vertice menor = puntos.get(0);
        for (int i = 1; i < puntos.size(); i++) {
            if ((puntos.get(i).getY() < menor.getY()) || ((puntos.get(i).getY() == menor.getY()) && (puntos.get(i).getX() > menor.getX()))) {
                menor = puntos.get(i);
            }
        }
        return menor;
    }

    /**
     * Removes the reference point, sorts the rest in place and puts it back at index 0; the list
     * passed in is the one changed and returned.
     */
    public ArrayList<vertice> OrdenarAngularmente(ArrayList<vertice> S, vertice m) {

        S.remove(S.indexOf(m));
        mergesort(S, 0, S.size(), m);
        S.add(0, m);
        return S;
    }

    /**
     * Sorts the n items starting at first by ascending Angulo from m, splitting them into n/2 and
     * n − n/2.
     */
    public void mergesort(ArrayList<vertice> data, int first, int n, vertice m) {
        if (n > 1) {
            int n1, n2;
            n1 = n / 2;
            n2 = n - n1;
            mergesort(data, first, n1, m);
            mergesort(data, first + n1, n2, m);
            merge(data, first, n1, n2, m);
        }
    }

    /**
     * Merges two adjacent sorted runs of lengths n1 and n2 through temp and writes the result back
     * over the same range.
     */
    private void merge(ArrayList<vertice> data, int first, int n1, int n2, vertice m) {
        ArrayList<vertice> temp = new ArrayList<vertice>();

        int copied = 0;
        int copied1 = 0;
        int copied2 = 0;

        while ((copied1 < n1) && (copied2 < n2)) {
            // On equal angles the point nearer to m goes first, so the farthest point of a ray is
            // the one the scan keeps.
            double angulo1 = Angulo(m, data.get(first + copied1)), angulo2 = Angulo(m, data.get(first + n1 + copied2));
            if (angulo1 < angulo2 || (angulo1 == angulo2 && distancia(m, data.get(first + copied1)) < distancia(m, data.get(first + n1 + copied2)))) {
                temp.add(copied++, data.get(first + copied1++));
            } else {
                temp.add(copied++, data.get(first + n1 + copied2++));
            }
        }
        while (copied1 < n1) {
            temp.add(copied++, data.get(first + copied1++));
        }

        while (copied2 < n2) {
            temp.add(copied++, data.get(first + n1 + copied2++));
        }
        for (int i = 0; i < n1 + n2; i++) {
            data.set(first + i, temp.get(i));
        }
    }

    private double distancia(vertice A, vertice B) { // distancia entre A y B
        return Math.hypot(B.getX() - A.getX(), B.getY() - A.getY());
    }

    /**
     * Direction of A→B in degrees within [0,360): axis directions are exact, others come from atan
     * of the slope, plus 180 when mx < 0 and plus 360 when below the axis on the right; B − A =
     * (−1,1) gives −45 + 180 = 135. Equal points give 0.
     */
    public double Angulo(vertice A, vertice B) {
        double mb, my, mx;
        my = B.getY() - A.getY();
        mx = B.getX() - A.getX();
        if (mx == 0) {
            if (my > 0) {
                return 90;
            } else if (my < 0) {
                return 270;
            } else {
                return 0;
            }
        } else if (my == 0) {
            if (mx > 0) {
                return 0;
            }
            return 180;
        }

        mb = my / mx;

        double angulo = (Math.atan(mb) * (180 / Math.PI));
        if (mx > 0) {
            if (my < 0) {
                return angulo + 360;
            } else {
                return angulo;
            }
        } else {
            return angulo + 180;
        }
    }

    /**
     * Strict test: collinear points are not left, unlike CaliperRotatorio's version, which also
     * accepts zero.
     */
    public boolean estaIzquierda(vertice A, vertice B, vertice C) {
        if (((B.getX() - A.getX()) * (C.getY() - A.getY()) - (B.getY() - A.getY()) * (C.getX() - A.getX())) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Undirected lookup returning the stored edge in either direction, or null.
     */
    public arista esArista(vertice a, vertice b) {
        for (int i = 0; i < aristas.size(); i++) {
            if (aristas.get(i).getDesde().equals(a) && aristas.get(i).getHasta().equals(b)) {
                return aristas.get(i);
            }
            if (aristas.get(i).getDesde().equals(b) && aristas.get(i).getHasta().equals(a)) {
                return aristas.get(i);
            }
        }
        return null;
    }

    /**
     * Carga el grafo desde un archivo gr
     *
     * @param archivo ruta donde se encuentra el archivo gr
     */
    public void LeerGrafo(String archivo) {
        File gf = null;
        FileReader fr = null;
        BufferedReader br = null;

        try { //Abrir el archivo
            gf = new File(archivo);
            fr = new FileReader(gf);
            br = new BufferedReader(fr);
            String linea; // leer el formato de los archivos y crear los nodos y aristas
            // Expected layout: a "<vertices>" line, then "x y" lines up to the closing vertices
            // tag, then "<aristas>", then lines of two vertex positions up to the closing aristas
            // tag. Vertices are appended to the current lists, and edge positions count from the
            // first vertex already in the list.
            while ((linea = br.readLine()) != null) {
                if (("<vertices>").equals(linea)) {
                    linea = br.readLine();
                    while (!("<\\vertices>").equals(linea)) {
                        double x, y;
                        // The text after the first space keeps its leading space, which
                        // Double.parseDouble ignores; edge positions are also parsed as doubles
                        // and cast to int.
                        x = Double.parseDouble(linea.substring(0, linea.indexOf(" ")));
                        y = Double.parseDouble(linea.substring(linea.indexOf(" ")));
                        addVertice(x, y);
                        linea = br.readLine();
                    }
                }
                if (("<aristas>").equals(linea)) {
                    linea = br.readLine();
                    while (!("<\\aristas>").equals(linea)) {
                        int d, h;
                        d = (int) Double.parseDouble(linea.substring(0, linea.indexOf(" ")));
                        h = (int) Double.parseDouble(linea.substring(linea.indexOf(" ")));
                        addAristaIndice(d, h);
                        linea = br.readLine();
                    }
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "ERROR, NO es posible abrir el archivo: " + archivo);
        } finally {
            try { // cerrar el archivo
                if (null != fr) {
                    // br reads through fr, so closing fr releases the file.
                    fr.close();
                }
            } catch (Exception e2) {
                JOptionPane.showMessageDialog(null, "ERROR, NO es posible abrir el archivo: " + archivo);
            }
        }
    }

    /**
     * Guarda el grafo.
     *
     * @param ruta carpeta donde se guardara el archivo.
     */
    public void exportar(String ruta) {
        File fichero;
        fichero = new File(ruta, (nombre + ".gr"));
        if (fichero.exists()) {
            int respuesta = JOptionPane.showConfirmDialog(null, "EL ARCHIVO " + this.nombre + " QUE INTENTA GUARDAR YA EXISTE\n" + "¿DESEA SOBREESCRIBIRLO?");
            if (respuesta == JOptionPane.YES_OPTION) {
                fichero.delete();
            }
        }
        try {
            // createNewFile returns false while the file still exists, that is when the user did
            // not choose to overwrite, and then only the error dialog is shown.
            if (fichero.createNewFile()) {
                JOptionPane.showMessageDialog(null, "El fichero se ha creado correctamente");

                FileWriter file = null;
                PrintWriter pw = null;
                file = new FileWriter(ruta + "/" + this.nombre + ".gr");
                pw = new PrintWriter(file);

                pw.println("<vertices>");
                for (int i = 0; i < vertices.size(); i++) {
                    pw.println(vertices.get(i).getX() + " " + vertices.get(i).getY());
                }
                pw.println("<\\vertices>");

                pw.println("<aristas>");
                for (int i = 0; i < aristas.size(); i++) {
                    // Edges are written as the positions of their endpoints in vertices, the form
                    // LeerGrafo reads back.
                    pw.println(vertices.indexOf(aristas.get(i).getDesde()) + " " + vertices.indexOf(aristas.get(i).getHasta()));
                }
                pw.println("<\\aristas>");

                file.close();
            } else {
                JOptionPane.showMessageDialog(null, "ERROR, No ha podido ser creado el fichero");
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void aletorio(int N) { //Genera un grafo aleatorio con N nodos
        try {
            int i;
            for (i = 0; i < N; i++) {
                Double x, y;
                do {
                    // Coordinates fall in [0,620) × [0,420) and are redrawn while an equal vertex
                    // is already present.
                    x = (Math.random() * 620);
                    y = (Math.random() * 420);
                } while (vertices.contains(new vertice(x, y)));
                addVertice(x, y);
            }
            // Edge count drawn from N−1 up to below N(N−1)/2: for N = 4, 3 + random·3 truncates to
            // 3, 4 or 5.
            int dim = (int) ((Math.random() * ((((N - 1) * N / 2)) - (N - 1))) + (N - 1));
            // The chain i → i+1 gives every vertex at least one edge before random ones are added.
            for (i = 0; i < (N - 1); i++) {
                addAristaIndice(i, i + 1);
            }
            for (i = (N - 1); i < dim; i++) {
                int d;
                int h;
                do {
                    // Random ends are drawn from 0 to N−2; a self loop or an existing pair bumps d
                    // by one before the loop condition checks again.
                    d = (int) ((Math.random() * (N - 1)) + 0);
                    h = (int) ((Math.random() * (N - 1)) + 0);
                    if (d == h || esArista(vertices.get(d), vertices.get(h)) != null) {
                        d++;
                    }
                } while (d == h || esArista(vertices.get(d), vertices.get(h)) != null);
                addAristaIndice(d, h);
            }
        } catch (Exception ex) {

            // Any exception, such as an index out of range, shows this dialog and keeps what was
            // added so far.
            JOptionPane.showMessageDialog(null, "ERROR, Cantidad máxima Excedida");
        }
    }

    /**
     * Borra un nodo con sus respectivas aristas del grafo actual
     *
     * @param v vertice a eliminar
     */
    public void eliminarNodo(vertice v) {
        for (int i = 0; i < vertices.size(); i++) {
            if (vertices.get(i).equals(v)) {
                // Each edge touching v is removed, and j steps back because removal shifts later
                // edges left.
                for (int j = 0; j < aristas.size(); j++) {
                    if (aristas.get(j).getDesde().equals(v) || aristas.get(j).getHasta().equals(v)) {
                        eliminarArista(aristas.get(j));
                        j--;
                    }
                }
                vertices.remove(i);
            }
        }
    }

    /**
     * Elimina la arista del grafo actual
     *
     * @param a arista a eliminar
     */
    public void eliminarArista(arista a) {
        arista aux = esArista(a.getDesde(), a.getHasta());
        if (aux != null) {
            // Removes a itself, matched by arista's equals, which arista does not override, so an
            // edge object not held in the list leaves it unchanged even when esArista found an
            // equal edge.
            aristas.remove(a);
        }
    }

    public String toString() {
        StringBuilder msn = new StringBuilder();
        msn.append("Grafo " + nombre + ": \n vertices:" + vertices.toString() + "\n aristas:" + aristas.toString());
        return msn.toString();
    }
}
