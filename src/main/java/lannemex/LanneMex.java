/*
 * Finds which edges of graph B cross the convex hull of graph R's vertices, in four timed phases
 * run by BR. The hull of R is computed first, and B's vertices are split into those inside it
 * (VGi) and outside it (VGe) with a ray-casting test. Outside points get tangents to the hull,
 * which are sorted by slope and swept with a CaliperRotatorio to collect B edges (E_no_VGe).
 * Inside points get a dual arrangement and an incremental partition of the hull into regionConvexa
 * pieces, and B edges whose endpoints land in different pieces are kept (E_no_VGi). Last, B edges
 * from an outside to an inside vertex that properly cross an R edge are gathered (uv); timings and
 * counts go to the Interfaz text area, and the result may be drawn.
 */
package lannemex;

import interfaz.Interfaz;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Each phase leaves its result in an instance list that later phases read. VGi and particiones are
 * static, so they are shared by every instance and reachable from the static buscaRegion.
 */
public class LanneMex {
    
    /**
     * Vertices of B that estaDentro places inside the hull; its indices line up with arrangement
     * and with the point numbers stored in particiones.
     */
    static ArrayList<vertice> VGi;
    /**
     * Vertices of B that fall outside or on the hull; only phases 2 and 4 read it.
     */
    ArrayList<vertice> VGe;
    /**
     * Result of phase 2, built by obtenerEGVe over the tangents of the VGe points.
     */
    ArrayList<arista> E_no_VGe;
    /**
     * Result of phase 3: B edges whose VGi endpoints end up in different partition regions.
     */
    ArrayList<arista> E_no_VGi;
    ArrayList<arista> uv;
    /**
     * One rectaDual per VGi point, in VGi order; obtenerEGi looks them up by point index.
     */
    ArrayList<rectaDual> arrangement;
    /**
     * Regions of the incremental partition; each region stores indices into VGi. obtenerEGi clears
     * it at the end, so it is only meaningful during that call.
     */
    static ArrayList<regionConvexa> particiones;
    ArrayList<vertice> ConvexHull;
    /**
     * Durations in nanoseconds from System.nanoTime; dividing by 1000000f prints them as
     * milliseconds, e.g. 2500000 ns prints as 2.5(ms).
     */
    long tiempoEjecucion=0;
    long inicio, fin;
    long tiempoParte1=0, tiempoParte2=0, tiempoParte3=0, tiempoParte4=0, tiempoParte5=0;
    
    /**
     * Gives every list a fresh instance and zeroes the timers. setV and crearArrangement only
     * append, so without this a second BR run would mix in vertices from the previous one.
     */
    public void init (){ //Inicialización de variables
        VGi= new ArrayList<>();
        VGe= new ArrayList<>();
        E_no_VGe= new ArrayList<>();
        E_no_VGi= new ArrayList<>();
        uv= new ArrayList<>();
        arrangement= new ArrayList<>();
        particiones= new ArrayList<>();
        ConvexHull=new ArrayList<>();
        tiempoEjecucion=0;
        inicio=0;
        fin=0;
        tiempoParte1=0;
        tiempoParte2=0;
        tiempoParte3=0;
        tiempoParte4=0;
        tiempoParte5=0;
    }
    
    public void BR(Grafo R, Grafo B){
    
        // Must come first: it also recreates the static VGi, which setV fills.
        init(); //Se inicializan las variables
        //Parte 1
        inicio=System.nanoTime();
        // The hull of R is the polygon every later phase tests against.
        ConvexHull= R.GrahamScan(); //Se calcula el polígono envolvente
        fin=System.nanoTime();
        tiempoParte1=fin-inicio;
        
        inicio=System.nanoTime();
        setV(ConvexHull, B.vertices); //Se calcula VGe y VGi
        fin=System.nanoTime();
        // Part 1 covers both the hull and the inside/outside split, so the second interval is
        // added to the first.
        tiempoParte1=tiempoParte1+(fin-inicio); 
        Interfaz.jTextArea1.append("\nTiempo de Ejecución Parte 1: "+tiempoParte1/1000000f+"(ms)");

        
        Interfaz.jTextArea1.append("\n\n\n");
        
        //Parte 2
        if (!VGe.isEmpty()) { //Si VGe es vacío se salta ejecutar este bloque
            inicio=System.nanoTime();
            ArrayList<tangente> tngt;
            // Tangents are built before the rotational order, because OrdenRotacional duplicates
            // and re-sorts this list in place.
            tngt=tangentes(VGe, ConvexHull); //Encuentra las tangentes de cada punto a la región
            tngt=OrdenRotacional(tngt); //Se ordenan con merge sort rotacionalmente
            E_no_VGe=obtenerEGVe(tngt, ConvexHull, B); //Se obtiene E(VGe)
            fin=System.nanoTime();
            tiempoParte2=fin-inicio;
            Interfaz.jTextArea1.append("\n\nLos Segmentos Externos: "+E_no_VGe.size());
            Interfaz.jTextArea1.append("\nTiempo de Ejecución Parte 2: "+tiempoParte2/1000000f+"(ms)"); 
        }
        
        //Parte 3
        if(!VGi.isEmpty()){ //Si VGi es vacío se salta ejecutar este bloque
            inicio=System.nanoTime();
            // Only runs when at least one B vertex lies inside the hull; E_no_VGi otherwise stays
            // the empty list from init.
            E_no_VGi= obtenerEGi(VGi, ConvexHull, R, B); //Se obtiene E(VGi)
            fin=System.nanoTime();
            tiempoParte3=(fin-inicio);
            Interfaz.jTextArea1.append("\n\nLos Segmentos Internos: "+E_no_VGi.size());
            Interfaz.jTextArea1.append("\nTiempo de Ejecución Parte 3: "+tiempoParte3/1000000f+"(ms)");
        }
        
        //Parte 4
        inicio=System.nanoTime();
        // Runs unconditionally; it reads the VGe and VGi fields filled by setV, so it needs Part 1
        // to have completed.
        uv= obtenerUv(R, B); //Se obtienen los segmentos azul-rojo no-separables 
        fin=System.nanoTime();
        tiempoParte4=(fin-inicio);
        Interfaz.jTextArea1.append("\n\nLos Segmentos Mixtos: "+uv.size());
        Interfaz.jTextArea1.append("\nTiempo de Ejecución Parte 4: "+tiempoParte4/1000000f+"(ms)");
        
        // Total of the four phase times in nanoseconds, the value gettiempo returns.
        tiempoEjecucion=(tiempoParte1+tiempoParte2+tiempoParte3+tiempoParte4); 
        Interfaz.jTextArea1.append("\n\n\n\nTiempo de Ejecución Parte 1: "+tiempoParte1/1000000f+"(ms)");
        Interfaz.jTextArea1.append("\nTiempo de Ejecución Parte 2: "+tiempoParte2/1000000f+"(ms)");
        Interfaz.jTextArea1.append("\nTiempo de Ejecución Parte 3: "+tiempoParte3/1000000f+"(ms)");
        Interfaz.jTextArea1.append("\nTiempo de Ejecución Parte 4: "+tiempoParte4/1000000f+"(ms)");
        Interfaz.jTextArea1.append("\n\nTiempo de Ejecución Total: "+tiempoEjecucion/1000000f+"(ms)");
        
        // Draws straight onto the frame's current Graphics, in one color for all three result
        // lists.
        if(Interfaz.frameDibujo.isVisible()) { //Si la ventana de dibujo está activa se dibujan los segmentos con colores de acuerdo a su clasificación
            Graphics g= Interfaz.frameDibujo.getGraphics();
            Graphics2D g2=(Graphics2D) g;
            
            if(B.nombre=="B")
                g2.setColor(Color.BLUE);      //Azules
            if(B.nombre=="R")
                g2.setColor(Color.RED);
            
            // A 4-pixel stroke for every drawn segment.
            g2.setStroke(new BasicStroke(4));
            
            for(int i=0;i<E_no_VGe.size();i++){ //Externos
                // Each endpoint is truncated to int and shifted by 10 in x and 25 in y before
                // drawing; the same shift is used for all three lists.
                g2.drawLine((int)E_no_VGe.get(i).getDesde().getX()+10, (int)E_no_VGe.get(i).getDesde().getY()+25, (int)E_no_VGe.get(i).getHasta().getX()+10, (int)E_no_VGe.get(i).getHasta().getY()+25);
            }
           
            for(int i=0;i<E_no_VGi.size();i++){ //Internos
                g2.drawLine((int)E_no_VGi.get(i).getDesde().getX()+10, (int)E_no_VGi.get(i).getDesde().getY()+25, (int)E_no_VGi.get(i).getHasta().getX()+10, (int)E_no_VGi.get(i).getHasta().getY()+25);
            }
          
            for(int i=0;i<uv.size();i++){   
                g2.drawLine((int)uv.get(i).getDesde().getX()+10, (int)uv.get(i).getDesde().getY()+25, (int)uv.get(i).getHasta().getX()+10, (int)uv.get(i).getHasta().getY()+25);
            }    
            g2.dispose();

        }
        
    }
    
    /**
     * Appends each point to exactly one of VGi or VGe, keeping input order; neither list is
     * cleared here, so the caller must have run init.
     */
    public void setV (ArrayList<vertice> poligono, ArrayList<vertice> puntos){
        
        for (int i=0;i<puntos.size();i++){ //Se verifica si se encuentra adentro del poligono (Función estaDentro)
            if(estaDentro(poligono,puntos.get(i)))  //Si está adentro se añade a VGi, si no a VGe
                VGi.add(puntos.get(i));
            else
                VGe.add(puntos.get(i));
        }
        
    }
    
    /**
     * Ray casting: counts how many polygon edges a horizontal ray from punto toward +x crosses.
     * Needs a non-empty polygon, since vertex 0 is read before the loop. Example with square
     * (0,0),(10,0),(10,10),(0,10) and point (5,5): only edge (10,0)-(10,10) is counted (xinters
     * 10, and 5 <= 10), so counter is 1 and the result is true.
     */
    public boolean estaDentro (ArrayList<vertice> poligono, vertice punto){ 
    
      int counter = 0;
      double xinters;
      vertice p1,p2;
      int n=poligono.size();
      p1 = poligono.get(0);

      // i runs up to n inclusive so that i % n wraps to 0, closing the polygon with the edge from
      // the last vertex back to the first.
      for (int i=1;i<=n;i++) {
        p2 = poligono.get(i % n); //Recorre el vector como circular simulando una lista circular
        // The y range is open below and closed above, so a ray through a vertex shared by two
        // edges is counted once. Horizontal edges are skipped, which also keeps the division on
        // the next line from dividing by zero.
        if (punto.getY() > Math.min(p1.getY(),p2.getY()) && punto.getY() <= Math.max(p1.getY(),p2.getY()) && punto.getX() <= Math.max(p1.getX(),p2.getX()) && p1.getY() != p2.getY()) { 
            xinters = (punto.getY()-p1.getY()) * (p2.getX()-p1.getX()) / (p2.getY()-p1.getY()) + p1.getX();
            // For a vertical edge xinters equals p1's x, so the edge counts whenever punto lies
            // left of or on it.
            if (p1.getX() == p2.getX() || punto.getX() <= xinters) 
                counter++;
             }
            p1 = p2;
       }
        // An even number of crossings means outside; a point exactly on an edge may fall either
        // way depending on which edge bounds are met.
        if (counter % 2 == 0) //Si counter es par entonces está afuera.
            return false;
        else 
            return true;
    }
    
    /**
     * Sorts data[first..first+n) by x, ascending. After every merge, indice[first+i] is set to the
     * position in origin of the element now at first+i. indexOf returns the first equal element,
     * so equal vertices map to the same origin index.
     */
    public void mergesort(ArrayList<vertice> data, ArrayList<vertice> origin, int first, int n, ArrayList<Integer> indice){
        if (n > 1){
            int n1 = n/2;
            int n2 = n - n1;
            mergesort(data, origin, first,n1,indice); //Ordena según x
            mergesort(data, origin, first+n1, n2, indice); //Se reciben más parámetros y se guardan los indices de los valores
            merge(data, origin, first, n1,n2, indice);
        }
    }
    
    
    private void merge(ArrayList<vertice> data, ArrayList<vertice> origin, int first, int n1, int n2, ArrayList<Integer> indice){
        
        int copied=0, copied1=0, copied2=0;
        ArrayList<vertice> temp = new ArrayList<>();
        
        while ((copied1 < n1) && (copied2 < n2)){
            // Strict less-than: on equal x the element from the right half is taken first, so the
            // sort is not stable.
            if (data.get(first+copied1).getX()<data.get(first+n1+copied2).getX()){
                temp.add(copied++, data.get(first+copied1++));
            }else temp.add(copied++, data.get(first+n1+copied2++));
        }
        
        while (copied1 < n1){
            temp.add(copied++,data.get(first+copied1++));
        }
        while (copied2 < n2){
            temp.add(copied++, data.get(first+n1+copied2++));
        }
        
        for (int i = 0; i < n1+n2; i++) {
            data.set(first+i,temp.get(i));
            // indexOf scans origin linearly, so each merge step costs O(size of origin) per
            // element.
            indice.set(first+i,origin.indexOf(temp.get(i)));
        }
        
              
    }
    
    
    /**
     * Sign of the cross product (B-A)x(C-A). A positive value means C is strictly left of the
     * directed line A to B; collinear points return false. Example: A(0,0), B(1,0), C(0,1) gives
     * 1*1 - 0*0 = 1, so the result is true.
     */
    public boolean estaIzquierda(vertice A, vertice B, vertice C){ 
        //Función con la formula de determinante para averiguar si un punto está a la izquierda o derecha del segmento
        if ((((B.getX()-A.getX())*(C.getY()-A.getY()))-((B.getY()-A.getY())*(C.getX()-A.getX()))) > 0)
            return true;
        else return false;
    
    }
    
    /**
     * For each outside point, walks the hull vertices in x order and checks whether the point lies
     * left of the edge into a vertex and left of the edge out of it. Those two tests decide
     * whether the vertex is recorded as tan_der or tan_izq, and the scan stops once both are set.
     * tngt is preallocated with one row per VGe point. fila only advances when a row is complete;
     * a point that does not fill its row leaves it empty for the next point, and the rows left
     * over at the end are dropped.
     */
    private ArrayList<tangente> tangentes (ArrayList<vertice> VGe, ArrayList<vertice> CH){
        
        ArrayList<tangente> tngt= new ArrayList<>();
        int i,j,k, fila=0, p;
        ArrayList<Integer> indices=new ArrayList<>();
        double suma=0.0, centro=0.0;
    
        for(i=0; i<CH.size();i++){
            indices.add(i);
        }
       
        for (i=0;i<VGe.size(); i++){
            tangente aux= new tangente();
            tngt.add(aux);        //Se instancia un vector de tangentes para todos los vertices externos
        }
        
        // Sorts a clone, so CH keeps its hull order; only indices is used afterward, mapping the
        // i-th smallest x to a position in CH.
        mergesort((ArrayList)CH.clone(), CH, 0, CH.size(), indices);   //Se ordena CH con mergesort de acuerdo a x, con relación a índices
        
        for (i = 0; i < CH.size(); i++) { //Se busca el promedio de todos los X para determinar el centro aritmético
            suma+=CH.get(indices.get(i)).getX();
        }
        // i equals CH.size() after the loop, so centro is the mean x; for hull x values 0, 4 and 8
        // it is 4.
        centro=suma/i;
        
        for (p = 0; p < VGe.size(); p++) {
            // Points at or left of the mean scan from the smallest x upward, the others from the
            // largest x downward, starting from the hull's nearer side.
            if(VGe.get(p).getX()<=centro){
                for (i=0; i<CH.size(); i++) {  
            //indices.get(i) da la posición como está la region convexa, i no sirve como posición  
                if (indices.get(i) == 0) //i concuerda con posición anterior
                    j = CH.size();
                else
                    if (indices.get(i) == CH.size() - 1)
                         j = indices.get(i);           
                else
                    j = indices.get(i);
                
                if (indices.get(i) == 0)
                    k = 0;
                else
                    if (indices.get(i) == CH.size() - 1)
                        k = -1;
                else
                    k = indices.get(i);
                
                if (estaIzquierda(CH.get(j - 1), CH.get(indices.get(i)), VGe.get(p))){
                    if (!estaIzquierda(CH.get(indices.get(i)), CH.get(k + 1), VGe.get(p))){
                        tngt.get(fila).setP(VGe.get(p));
                        tngt.get(fila).setTan_der(CH.get(indices.get(i)));
                    }
                }
                else{
                    if (estaIzquierda(CH.get(indices.get(i)), CH.get(k + 1), VGe.get(p))){
                        tngt.get(fila).setP(VGe.get(p));
                        tngt.get(fila).setTan_izq(CH.get(indices.get(i)));
                    }
                }
                
                // Setting i to CH.size() ends the scan once both tangent vertices are known.
                if (tngt.get(fila).estaCompleto())
                    i=CH.size();
                }
            }
            else{
                for (i=CH.size()-1; i>=0; i--) {
                    //indices.get(i) da la posición como está la region convexa, i no sirve como posición  
                if (indices.get(i) == 0) //i concuerda con posición anterior
                    j = CH.size();
                else
                    if (indices.get(i) == CH.size() - 1)
                         j = indices.get(i);           
                else
                    j = indices.get(i);
                
                if (indices.get(i) == 0)
                    k = 0;
                else
                    if (indices.get(i) == CH.size() - 1)
                        k = -1;
                else
                    k = indices.get(i);
                
                if (estaIzquierda(CH.get(j - 1), CH.get(indices.get(i)), VGe.get(p))){
                    if (!estaIzquierda(CH.get(indices.get(i)), CH.get(k + 1), VGe.get(p))){
                        tngt.get(fila).setP(VGe.get(p));
                        tngt.get(fila).setTan_der(CH.get(indices.get(i)));
                    }
                }
                else{
                    if (estaIzquierda(CH.get(indices.get(i)), CH.get(k + 1), VGe.get(p))){
                        tngt.get(fila).setP(VGe.get(p));
                        tngt.get(fila).setTan_izq(CH.get(indices.get(i)));
                    }
                }
                // Setting i to -1 ends the descending scan once both tangent vertices are known.
                if (tngt.get(fila).estaCompleto())
                    i=-1;
                }
            }
            
           if(tngt.get(fila).estaCompleto())
                fila++;  //Si las tangentes están bien realizadas entonces continuamos con el siguiente vertice
           else
                tngt.set(fila, new tangente()); //Si no, la fila se vacía para el siguiente vertice
            
        }
        tngt.subList(fila, tngt.size()).clear(); //Se quitan las filas que quedaron sin tangentes
        return tngt;
        
    }
    
    /**
     * Sorts data[first..first+n) by getM ascending. A tangent whose esInfinita is true with M
     * equal to 0 is made to lose each comparison, so such tangents drift toward the end of the
     * merged run.
     */
    public void mergesort(ArrayList<tangente> data, int first, int n){
        if (n > 1){
            int n1 = n/2;
            int n2 = n - n1;
            mergesort(data, first,n1); //Mergesort clásico, con la excepción de que todos los tangentes infinitos irán al final
            mergesort(data, first+n1, n2);
            merge(data, first, n1,n2);
        }
    }
    
    private void merge(ArrayList<tangente> data, int first, int n1, int n2){
        int copied=0, copied1=0, copied2=0;
        ArrayList<tangente> temp = new ArrayList<>();

        while ((copied1 < n1) && (copied2 < n2)){
            // The smaller-M candidate from the left is skipped in favour of the right one when it
            // is an infinite tangent stored with M 0.
            if (data.get(first+copied1).getM() < data.get(first+n1+copied2).getM()){
                if (data.get(first+copied1).getM()==0 && data.get(first+copied1).esInfinita())
                    temp.add(copied++, data.get(first+n1+copied2++));
                else
                    temp.add(copied++, data.get(first+copied1++));
            } else {
                    // Mirror case: the right candidate yields to the left one when it is an
                    // infinite tangent with M 0.
                    if (data.get(first+n1+copied2).getM()==0 && data.get(first+n1+copied2).esInfinita())
                        temp.add(copied++, data.get(first+copied1++));
                    else
                        temp.add(copied++, data.get(first+n1+copied2++));
            } 
        }  
         
        while (copied1 < n1){
            temp.add(copied++,data.get(first+copied1++));
        }
        while (copied2 < n2){
            
            temp.add(copied++, data.get(first+n1+copied2++));
        }
        for (int i = 0; i < n1+n2; i++) {
            data.set(first+i,temp.get(i));
        }
              
    }
    
    
    /**
     * Works in place and returns the same list. For each tangent, adds a copy with the same P
     * whose tan_izq is the original's tan_der, so the list doubles to 2n. It then sorts by M and
     * rotates leading negative-slope entries to the back. Example: slopes -2, -1, 0.5, 3 become
     * 0.5, 3, -2, -1.
     */
    private ArrayList<tangente> OrdenRotacional(ArrayList<tangente> origen){  //Replica el vector de tangentes y los otros vectores para transferir el de DC a IC, ordenado rotacionalmente
    
        int n = origen.size();
        
        for (int i = 0; i < n; i++) {
            tangente a= new tangente();
            a.setP(origen.get(i).getP());
            a.setTan_izq(origen.get(i).getTan_der());
            // During iteration i the list holds n + i entries, so inserting at i + n always
            // appends and the originals are left untouched.
            origen.add(i+n,a);
        }
        
        mergesort(origen, 0, origen.size());//Ordena con mergesort para que las pendientes infinitas o tangentes infinitas, se muevan al final de las tangentes IC
        
        n=origen.size();
        
        for (int i = 0; i < n && origen.get(0).getM()<0; i++) { //A lo más n vueltas: todas pueden ser negativas
            origen.add(n, origen.get(0)); //Las de pendiente negativa se mueven al final
            origen.remove(0);
        }
               
        return origen;
       
    }
    
    /**
     * Walks the tangents in order, feeding each point into the caliper and rotating it. It then
     * checks the elements the caliper holds, except the last one, against that last element: each
     * pair joined by a B edge that the caliper intersects is collected once. The tangent list is
     * traversed twice in total. When CH has exactly two vertices, as in the call from obtenerEGi,
     * it returns at the first edge found.
     */
    public ArrayList<arista> obtenerEGVe(ArrayList<tangente> OR, ArrayList<vertice> CH, Grafo B){
        
        ArrayList<arista> EGVe = new ArrayList<arista>();
        boolean mediaVuelta=false;
        CaliperRotatorio CR= new CaliperRotatorio();
        CR.buscarAntipodal(CH.get(0), CH); //Busco el antipodal inicial del primer vertice.
        arista aIntersectar;
        
        for (int i=0; i < OR.size(); i++){
            
            CR.ingresa(OR.get(i).getP());
            CR.girar(OR.get(i), CH);
            
            for(int k=0; k < (CR.elementosDentro()-1); k++){
                // Elements no longer inside for this tangent are removed; k is decremented so the
                // element that shifts into position k is checked next.
                if (CR.estaDentro(CR.getElementoDentro(k),OR.get(i))){ //Búsqueda de vertices dentro, de forma sucesiva y verifica si son azules hasta encontrar un rojo para guardar uno de sus segmentos.
                    aIntersectar= B.esArista(CR.getElementoDentro(k), CR.getElementoDentro(CR.elementosDentro()-1)); //aIntersectar es la arista entre el vertice k y el último vertice guardado por CR, o null si no existe
                    if (aIntersectar!=null){
                        if(CR.intersectaCon(aIntersectar)){
                            // contains relies on arista equality; it keeps the same edge from
                            // being added again on the second pass.
                            if(!EGVe.contains(aIntersectar))
                                EGVe.add(aIntersectar);
                            if (CH.size()==2)
                                return EGVe;                        
                        }
                    }
                }
                else { 
                    CR.saleDentro(k);
                    k--;
                }
            }
            
            // After the last tangent on the first pass, i is reset to -1 so the loop increment
            // restarts at 0; mediaVuelta limits this to one extra pass.
            if(i==OR.size()-1 && !mediaVuelta){ //El TCR me da sólo media vuelta a la región, por lo que se tiene que volver a dar la vuelta
                i=-1;
                mediaVuelta=true;
            }
            
        }
        return EGVe;
    }
    
    /**
     * Builds the dual arrangement of the VGi points against R's vertices, then inserts points 1 to
     * VGi.size()-1 one by one into a partition that starts as the whole hull holding point 0. A
     * region with no point just takes the new point. Otherwise the duals of the region's first
     * point and the new point are merged into rotational order and run through obtenerEGVe over
     * the two-vertex list blue using R's edges. An edge found there splits the region.
     */
    public ArrayList<arista> obtenerEGi(ArrayList<vertice> VGi, ArrayList<vertice> CH, Grafo R, Grafo B){
        
        crearArrangement(R.vertices, VGi); //Crea los duales para todos los puntos del VGi
        particiones.add(new regionConvexa());  
        particiones.get(0).addRegion(CH);
        particiones.get(0).addPunto(0);  //Se inicia con una región vacía y se le agrega el punto 0
        ArrayList<dualRojo> OR = new ArrayList<>();
        ArrayList<vertice> blue; //Se genera un vector de vertices azules con dos vertices, para obtenerEGVe hacer las tangentes y obtener los segmentos externos
        ArrayList<arista> div;
        
        // k starts at 1 because point 0 was already placed in the initial region.
        for (int k=1; k < VGi.size();k++){//Ciclo desde k=1 para dejar el punto 0 añadido en la partición
            // buscaRegion returns 0 when no region matches, so such a point is handled as if it
            // were in the first region.
            int pos=buscaRegion(VGi.get(k), particiones); //Se busca la región donde se mete el punto que va avanzando
            
            if (particiones.get(pos).esVacia()){
                particiones.get(pos).addPunto(k); //Si la región está vacía se añade el punto "siguiente"
            }
            else{
                
                //Se genera el orden rotacional, en la forma de lista de dualRojo, al juntar las listas existentes
                OR.addAll(getOR(arrangement.get(particiones.get(pos).puntos.get(0)).getRojo(), arrangement.get(k).getRojo()));
                //Se instancia tngt, con la forma de vector de tangentes (la estructura de datos para obtenerEGVe), para simular tangentes
                ArrayList<tangente> tngt= new ArrayList<>();
                
                for (int i=0; i<OR.size();i++){
                    tangente a =new tangente();
                    tngt.add(a);
                    tngt.get(i).setP(OR.get(i).getROJO());
                    tngt.get(i).setTan_izq(OR.get(i).getAzul());
                    // The x of each dual's intersection is stored as the tangent's M_izq; P and
                    // tan_izq take the dual's red and blue vertices.
                    tngt.get(i).setM_izq(OR.get(i).getInter().getX());
                }
                OR.clear();
                
                 blue= new ArrayList<>(); 
                 
                 //Se le asignan a blue los vertices azules de ItV de la posición de los puntos duales en la estructura de datos dual rectas
                 blue.add(arrangement.get(particiones.get(pos).puntos.get(0)).getAzul());
                 blue.add(arrangement.get(k).getAzul());  
                 
                 // R is passed as the graph, so the edges searched here are R's edges, and blue
                 // has exactly two vertices, triggering obtenerEGVe's early return.
                 div=obtenerEGVe(tngt, blue, R); //div obtiene el segmento que pasa por los vertices azules
                 
                 if (!div.isEmpty()){
                    particiones.get(pos).addPunto(k);
                    // The first edge found gives the split line; after Particion, the region at
                    // pos is removed from the list when its parts were added, else it stays whole.
                    int regiones=particiones.size();
                    particiones.get(pos).Particion(div.get(0).getDesde(), div.get(0).getHasta());
                    if (particiones.size()>regiones)
                        particiones.remove(pos);
                    //Cuando la partición tiene una diagonal se agregan los puntos y estos se parten en regiones
                 }
                 else particiones.get(pos).addPunto(k);
            }
            
        }
        
        ArrayList<arista> EGi= new ArrayList<>();
        for (int i = 0; i < VGi.size(); i++) {
            // j starts at i, so each unordered pair is checked once; when i equals j both points
            // share a region and the pair is never added.
            for (int j = i; j < VGi.size(); j++) {            
                if(buscaRegion(VGi.get(i), particiones)!=buscaRegion(VGi.get(j), particiones)) //Los puntos que se encuentran en regiones diferentes de la partición y que además forman una arista azul están en EGi
                    if (B.esArista(VGi.get(i), VGi.get(j)) != null)
                        EGi.add(new arista(VGi.get(i), VGi.get(j)));
            }  
        }
        // Emptying the static list here means the next call starts from a single region again.
        particiones.clear(); //Se limpia la partición
        return EGi;
        
    }
    
    /**
     * Gathers B edges with one endpoint in VGe and the other in VGi, and all edges of R. A B edge
     * is kept when it properly crosses at least one R edge: each segment's endpoints must lie
     * strictly on opposite sides of the other's line, so touching or collinear contact does not
     * count. Example: B edge (0,0)-(2,2) and R edge (0,2)-(2,0) give cross products 4 and -4, and
     * the reverse test also splits, so the B edge is kept.
     */
    public ArrayList<arista> obtenerUv(Grafo R, Grafo B){
       
        // This local list shadows the field of the same name; BR stores the returned list in the
        // field.
        ArrayList<arista> uv= new ArrayList<>();
        ArrayList<arista> azulUv= new ArrayList<>();
        ArrayList<arista> rojoUv= new ArrayList<>();
        
        for (int i=0;i<VGe.size();i++){ //Se recorre arista por arista, verificando si pertenecen a uv
            for (int j = 0; j < VGi.size(); j++) {
                if (B.esArista(VGe.get(i), VGi.get(j)) != null) 
                    azulUv.add(new arista(VGe.get(i), VGi.get(j)));
            }
        }
        
        for (int i = 0; i < R.vertices.size(); i++) {
            for (int j = i; j < R.vertices.size(); j++) {
                if (R.esArista(R.vertices.get(i), R.vertices.get(j)) != null) 
                    rojoUv.add(new arista(R.vertices.get(i), R.vertices.get(j)));                
            }
        }
        
        for (int i = 0; i < azulUv.size(); i++) {
            for (int j = 0; j < rojoUv.size(); j++) {
                // The contains check keeps a B edge that crosses several R edges from being added
                // more than once.
                if ( !uv.contains(azulUv.get(i)) && 
                        (estaIzquierda(azulUv.get(i).getDesde(), azulUv.get(i).getHasta(), rojoUv.get(j).getDesde()) && !estaIzquierda(azulUv.get(i).getDesde(), azulUv.get(i).getHasta(), rojoUv.get(j).getHasta())
                         || estaIzquierda(azulUv.get(i).getDesde(), azulUv.get(i).getHasta(), rojoUv.get(j).getHasta()) && !estaIzquierda(azulUv.get(i).getDesde(), azulUv.get(i).getHasta(), rojoUv.get(j).getDesde()))
                        && (estaIzquierda(rojoUv.get(j).getDesde(), rojoUv.get(j).getHasta(), azulUv.get(i).getDesde()) && !estaIzquierda(rojoUv.get(j).getDesde(), rojoUv.get(j).getHasta(), azulUv.get(i).getHasta())
                         || estaIzquierda(rojoUv.get(j).getDesde(), rojoUv.get(j).getHasta(), azulUv.get(i).getHasta()) && !estaIzquierda(rojoUv.get(j).getDesde(), rojoUv.get(j).getHasta(), azulUv.get(i).getDesde()))){
                    uv.add(azulUv.get(i));
                }
            }
        }
            
        return uv;
        
    }
    
    /**
     * Returns the index of the first region whose Posicion gives 1 or 2 for the point, or 0 when
     * none does.
     */
    public static int buscaRegion(vertice azul, ArrayList<regionConvexa> particiones){
        for (int i = 0; i < particiones.size(); i++) {
            if (particiones.get(i).Posicion(azul)==1 || particiones.get(i).Posicion(azul)==2)
                return i;
        }
        return 0;
    }
    
    /**
     * Combines the duals of two points into one order by the x of interAzul: finite negatives,
     * then negative infinity, then positive infinity, then the rest. Zero and NaN fall into Pos.
     * Neg and Pos are sorted with mergesort2; IN and IP keep the order bj entries then bk entries.
     */
    public ArrayList<dualRojo> getOR(ArrayList<dualRojo> bj, ArrayList<dualRojo> bk){
        
        ArrayList<dualRojo> OR= new ArrayList<>();
        ArrayList<dualRojo> Pos,Neg,IP,IN;
        Pos=new ArrayList<>();
        Neg=new ArrayList<>();
        IP=new ArrayList<>();
        IN=new ArrayList<>();
        
        for (int i = 0; i < bj.size(); i++) {
            if(bj.get(i).interAzul.getX()<0.0) //Clasifica con negativos, positivos, infinito positivo(IP) e infinitonegativo(IN)
                if(bj.get(i).interAzul.getX()==Double.NEGATIVE_INFINITY)
                    IN.add(bj.get(i));
                else
                    Neg.add(bj.get(i));
            else if(bj.get(i).interAzul.getX()==Double.POSITIVE_INFINITY)
               IP.add(bj.get(i)); 
            else
               Pos.add(bj.get(i));     
        }
        
        for (int i = 0; i < bk.size(); i++) {
            if(bk.get(i).interAzul.getX()<0.0) //Clasifica con negativos, positivos, infinito positivo(IP) e infinitonegativo(IN)
                if(bk.get(i).interAzul.getX()==Double.NEGATIVE_INFINITY)
                    IN.add(bk.get(i));
                else
                    Neg.add(bk.get(i));
            else if(bk.get(i).interAzul.getX()==Double.POSITIVE_INFINITY)
               IP.add(bk.get(i)); 
            else
               Pos.add(bk.get(i));    
        }
        
        mergesort2(Pos, 0, Pos.size());
        mergesort2(Neg, 0, Neg.size());
        
        OR.addAll(Neg);
        OR.addAll(IN);
        OR.addAll(IP);
        OR.addAll(Pos);
        

        return OR;
    }
    
    /**
     * Appends one rectaDual per VGi point, so arrangement index i matches VGi index i only if
     * arrangement was empty beforehand, which init guarantees inside BR.
     */
    public void crearArrangement(ArrayList<vertice> R, ArrayList<vertice> VGi){
       
        for (int i = 0; i < VGi.size(); i++) {
            rectaDual aux= new rectaDual(VGi.get(i), R); // Se usa el vector de rectaDual, como conjunto de duales (uno por cada tupla vertice-semiplano)
            arrangement.add(aux);
        }
        
    }
    
    /**
     * Sorts data[first..first+n) by getInter x in descending order; equal x puts the smaller y
     * first.
     */
    public void mergesort2(ArrayList<dualRojo> data, int first, int n){
        if (n > 1){
            int n1 = n/2;
            int n2 = n - n1;
            mergesort2(data, first,n1);
            mergesort2(data, first+n1, n2);
            merge2(data, first, n1,n2);
        }
    } 
    
    private void merge2(ArrayList<dualRojo> data, int first, int n1, int n2){
        int copied=0, copied1=0, copied2=0;
        ArrayList<dualRojo> temp = new ArrayList<>();

        while ((copied1 < n1) && (copied2 < n2)){
            // When x and y are both equal, the element from the right half is taken first.
            if ((data.get(first+copied1).getInter().getX() > data.get(first+n1+copied2).getInter().getX()) || ((data.get(first+copied1).getInter().getX()==data.get(first+n1+copied2).getInter().getX()) && (data.get(first+copied1).getInter().getY()<data.get(first+n1+copied2).getInter().getY())))
                temp.add(copied++, data.get(first+copied1++));
            else temp.add(copied++, data.get(first+n1+copied2++));    
        }  
         
        while (copied1 < n1){
            temp.add(copied++,data.get(first+copied1++));
        }
        while (copied2 < n2){          
            temp.add(copied++, data.get(first+n1+copied2++));
        }
        for (int i = 0; i < n1+n2; i++) {
            data.set(first+i,temp.get(i));
        }
              
    }
    
    /**
     * Returns 0 before BR has run and after destruir.
     */
    public long gettiempo (){ //Devolver el tiempo total en nanosegundos
        return tiempoEjecucion;
    }
    
    /**
     * Leaves VGe, VGi and the two edge lists null while arrangement, particiones and uv are only
     * emptied. BR rebuilds them all through init, but setV or obtenerUv called directly afterwards
     * would fail. VGi is static, so this also clears it for every other instance.
     */
    public void destruir(){ //Limpieza y borrado de variables
        E_no_VGe=null;
        E_no_VGi=null;
        VGe=null;
        VGi=null;
        arrangement.clear();
        particiones.clear();
        uv.clear();
        tiempoEjecucion=0;
        inicio=0;
        fin=0;
        tiempoParte1=0;
        tiempoParte2=0;
        tiempoParte3=0;
        tiempoParte4=0;
        tiempoParte5=0;
    }
}
