/*
 * Represents one polygonal region and splits it along a segment into new regions appended to the
 * shared list LanneMex.particiones, carrying along the indexes of LanneMex.VGi points that fall in
 * each part. Particion classifies both segment ends with Posicion (1 inside, 2 on the boundary, 3
 * outside) and replaces an outside end by an edge crossing from puntoFantasma or puntoFantasma2.
 * It then calls partirNoVacia once per direction to keep each side, plus partirVacia for a
 * point-free triangle when an end lies inside. Each new part has its vertices reordered by angle
 * around its lowest point with mergesort. The region must already hold its vertices, via
 * addRegion, before any of these calls.
 */
package lannemex;

import java.util.ArrayList;

/**
 * Holds the polygon vertices of a region and the indexes into LanneMex.VGi of the points it
 * contains.
 */
public class regionConvexa {

    /**
     * Vertices in boundary order; each entry and the next form an edge, and the last closes back
     * to the first, which Posicion and both puntoFantasma methods rely on.
     */
    public ArrayList<vertice> region = new ArrayList<>();
    public ArrayList<Integer> puntos = new ArrayList<>(); //contiene posicion del gen en V
    
    
    /**
     * Appends without sorting, so parte must already be in boundary order; calling it twice
     * concatenates the two lists.
     */
    public void addRegion(ArrayList<vertice> parte) { // Respetar el orden de puntos
        region.addAll(parte);    
    }    
    public void addPunto(int indice) {    //Agrega el indice del gen en V al contenido
        puntos.add(indice);    
    }
           
    public void reset() {
        puntos.clear();
        region.clear();
    }
    
    /**
     * Counts only point indexes, so a region with vertices but no points is still empty.
     */
    public boolean esVacia(){
       if(puntos.isEmpty()) {
           return true;
       }else{
           return false;
       }
    }
    
    /**
     * Cuts along desde to hasta; new parts go to LanneMex.particiones while this region's own
     * lists are left unchanged.
     */
    public void Particion(vertice desde, vertice hasta){                    
        // Packs both classifications into one number, e.g. desde inside (1) and hasta outside (3)
        // give 103; each case below handles one pair.
        int op = 100*Posicion(desde)+Posicion(hasta);        
        switch(op){
        case 101: //Ambos dentro
            partirNoVacia(desde,hasta);
            partirNoVacia(hasta,desde);
            partirVacia(desde, hasta);
            partirVacia(hasta,desde);
            break;
        case 102: //desde dentro, hasta en frontera
            partirNoVacia(desde,hasta);
            partirNoVacia(hasta,desde);
            partirVacia(desde,hasta);
            break;
        case 103: //desde dentro, hasta fuera
            // The outside end is replaced by the first edge crossing met walking the edges in
            // order, so the cut stops at the boundary.
            vertice A=new vertice(puntoFantasma(hasta,desde));                        
            partirNoVacia(desde,A);
            partirNoVacia(A,desde);
            partirVacia(desde,A);
            break;
        case 201: //desde en frontera, hasta dentro
            partirNoVacia(desde,hasta);
            partirNoVacia(hasta,desde);
            partirVacia(hasta,desde);
            break;
        case 202: //ambos en frontera
            partirNoVacia(desde,hasta);
            partirNoVacia(hasta,desde);                                    
            break;
        case 203: //Desde en frontera, hasta fuera
            vertice B=puntoFantasma(hasta, desde);                                
            // puntoFantasma gives null when no edge is crossed, and then no cut is made.
            if(B!=null){
                partirNoVacia(desde,B);
                partirNoVacia(B,desde);
            }
            break;
        case 301: //Desde fuera, hasta dentro
            vertice C=new vertice(puntoFantasma(desde,hasta));
            partirNoVacia(C,hasta);
            partirNoVacia(hasta,C);
            partirVacia(hasta,C);
            break;
        case 302: //Desde fuera, hasta en frontera
            vertice D=puntoFantasma(desde,hasta);
            if(D!=null){
                partirNoVacia(D,hasta);
                partirNoVacia(hasta,D);                            
                }                    
            break;
        case 303: //Ambos fuera
            ArrayList<vertice> ghost = new ArrayList<>();
            // With both ends outside, a cut is made only if exactly two crossings are found; a
            // crossing exactly at a vertex may be reported by both edges meeting there, giving
            // more than two and no cut.
            ghost.addAll(puntoFantasma2(desde,hasta));
            if(ghost.size()==2){
                partirNoVacia(ghost.get(0),ghost.get(1));
                partirNoVacia(ghost.get(1),ghost.get(0));                
            }                        
            break;      
        }                   
    }    
    
    /**
     * Casts a ray toward larger x and counts edges it crosses: odd means inside (1), even means
     * outside (3), and a hit on a vertex, inside a horizontal edge or on an exact crossing returns
     * 2 at once. Example with the square (0,0),(2,0),(2,2),(0,2) and punto (1,1): only the edge at
     * x = 2 is counted, so the count is 1 and the result is 1. Throws on an empty region.
     */
    public int Posicion(vertice punto) {     
        int counter=0;    
        int n = region.size();
        vertice p1,p2;
        p1 = region.get(0);
        // i runs up to n so the closing edge from the last vertex back to region.get(0) is also
        // tested.
        for(int i=1;i<=n; ++i){
            p2 = region.get(i%n);
            // Returns 2 for a point exactly on a vertex or strictly inside a horizontal edge.
            if(p1.equals(punto)){
                return 2;
            }
            if(p1.getY()==p2.getY() && p1.getY()==punto.getY() && (punto.getX()>Math.min(p1.getX(), p2.getX())) && (punto.getX()<Math.max(p1.getX(),p2.getX()))){
                return 2;
            }            
            // The half-open y range (min, max] counts a ray through a shared vertex once, and
            // horizontal edges are excluded here since they were handled above.
            if((punto.getY()>Math.min(p1.getY(),p2.getY())) && punto.getY()<=Math.max(p1.getY(), p2.getY()) && (punto.getX()<=Math.max(p1.getX(),p2.getX())) && p1.getY()!=p2.getY()){                
                double xinters = ((punto.getY()-p1.getY())*(p2.getX()-p1.getX()))/(p2.getY()-p1.getY())+p1.getX();
                if(punto.getX()==xinters)
                    return 2;
                if(p1.getX()==p2.getX() || (punto.getX()<=xinters)){
                    counter++;
                }
            } 
            p1=p2;
        } 
        if(counter%2==0){
            return 3;
        }else{
            return 1;
        }     
    } 

    
    /**
     * Distance from s to the infinite line through d and h, using its general form Ax + By + C =
     * 0; e.g. d=(0,0), h=(2,0), s=(1,3) give A=0, B=-2, C=0 and |-6|/2 = 3.
     */
    public double distPtoRecta(vertice s,vertice d, vertice h){
        //Obtienen A, B y C de Ec. General para la recta.
        double A = h.getY() - d.getY();
        double B = -1 * (h.getX() - d.getX());
        double C = -1 * d.getX() * A - d.getY() * B;

        //Obtiene distancia de s a la recta.
        double dPR = Math.abs(A * s.getX() + B * s.getY() + C)/ Math.sqrt(Math.pow(A,2) + Math.pow(B,2));
        return dPR;
    }
            
    /**
     * Collects every crossing of line ab with each region edge, the last edge closing back to the
     * first vertex, that lies within the box spanned by a and b and within the edge's own box.
     */
    public ArrayList<vertice> puntoFantasma2(vertice a, vertice b){
        ArrayList<vertice> ghost = new ArrayList<>();
        vertice s1 = new vertice(a);
        vertice s2 = new vertice(b);
        
        for (int i = 0; i < region.size(); i++) {
            vertice X;
            if (i == region.size()-1) {
                X = inter(s1,s2,region.get(i),region.get(0));
            } else {
                X = inter(s1,s2,region.get(i),region.get(i+1));
            }
            // A parallel edge yields null and is skipped.
            if (X != null && entrePtos(X, s1, s2) && entrePtos(X, region.get(i), region.get((i+1)%region.size()))) {
                ghost.add(X);
            }
        }
        return ghost;
    }
    
    /**
     * Same test as puntoFantasma2 but returns only the first crossing in edge order, or null when
     * there is none.
     */
    public vertice puntoFantasma(vertice a, vertice b){
        vertice s1 = new vertice(a);
        vertice s2 = new vertice(b);
        for (int i = 0; i < region.size(); i++) {
            vertice ghost;
            if (i == region.size()-1) {
                ghost = inter(s1,s2,region.get(i),region.get(0));
            } else {
                ghost = inter(s1,s2,region.get(i),region.get(i+1));
            }
            if (ghost != null && entrePtos(ghost, s1, s2) && entrePtos(ghost, region.get(i), region.get((i+1)%region.size()))) {
                return ghost;
            }
        }
        return null;
    }
    
    /**
     * True when v is in the box spanned by s1 and s2, whatever their order.
     */
    public boolean entrePtos(vertice v, vertice s1, vertice s2){
        if(v.getX() >= Math.min(s1.getX(), s2.getX()) && v.getX() <= Math.max(s1.getX(), s2.getX()) && v.getY() >= Math.min(s1.getY(), s2.getY()) && v.getY() <= Math.max(s1.getY(), s2.getY())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Crossing of the infinite lines ab and cd by Cramer's rule, null when the determinant is zero
     * (parallel or identical lines). Example: a=(0,0), b=(2,2), c=(0,2), d=(2,0) give A=2, B=-2,
     * C=0, D=-2, E=-2, F=-4, determinant -8 and the point (1,1).
     */
    public vertice inter(vertice a,vertice b, vertice c,vertice d){
        //(Ax + By = C 	Dx + Ey = F)
        double A = b.getY() - a.getY();
        double B = -1 * (b.getX() - a.getX());
        double C = a.getX() * A + a.getY() * B;
        double D = d.getY() - c.getY();
        double E = -1 * (d.getX() - c.getX());
        double F = c.getX() * D + c.getY() * E;

        if (((A*E - B*D) != 0)){
            double x = (C*E - B*F) / (A*E - B*D);
            double y = (A*F - C*D) / (A*E - B*D);
            return new vertice(x,y);
        } else{
        return null;
        }
    }
     
    /**
     * Returns region vertices two by two, one pair per edge that either has one end strictly left
     * of s1 to s2 and the other not, or has both ends inside the box of s1 and s2. The closing
     * edge (first vertex, last vertex) is checked first, so its pair, if any, sits at indexes 0
     * and 1.
     */
    public ArrayList<vertice> segmentoCortado(vertice s1, vertice s2) {
        ArrayList<vertice> v = new ArrayList<>();
        ArrayList<vertice> segmento = new ArrayList<>();
        
        if((estaIzquierda(region.get(0), s1, s2) && !estaIzquierda(region.get(region.size()-1),s1,s2)) || (estaIzquierda(region.get(region.size()-1), s1, s2) && !estaIzquierda(region.get(0),s1,s2)) || (entrePtos(region.get(0),s1,s2) && entrePtos(region.get(region.size()-1),s1,s2))) {
            v.add(new vertice(region.get(0).getX(),region.get(0).getY()));
            v.add(new vertice(region.get(region.size()-1).getX(),region.get(region.size()-1).getY()));
        }
        for (int i = 0; i < region.size()-1; i++) {
            if((estaIzquierda(region.get(i), s1, s2) && !estaIzquierda(region.get(i+1),s1,s2)) || (estaIzquierda(region.get(i+1), s1, s2) && !estaIzquierda(region.get(i),s1,s2)) || (entrePtos(region.get(i),s1,s2) && entrePtos(region.get(i+1),s1,s2)) ){
                v.add(new vertice(region.get(i).getX(),region.get(i).getY()));
                v.add(new vertice(region.get(i+1).getX(),region.get(i+1).getY()));
            }
        }
        for (int i = 0; i < v.size(); i++) {
            segmento.add(v.get(i));
        }
    	
        return segmento;
    }
    	
    /**
     * Adds a triangle of s1 and the two ends of one edge from segmentoCortado; it gets no point
     * indexes. The first pair is taken when its ends lie on opposite strict sides of s1 to s2 and
     * s1 is nearer that edge's line than s2; otherwise the second pair, so segmentoCortado must
     * then return at least four vertices or get throws IndexOutOfBoundsException.
     */
    public void partirVacia(vertice a, vertice b){
        ArrayList<vertice> part = new ArrayList<>();
        ArrayList<vertice> v = new ArrayList<>();
        vertice s1 = new vertice (a.getX(),a.getY());
        vertice s2 = new vertice(b.getX(),b.getY());
        
        v.addAll(segmentoCortado(s1,s2));

        if(((estaIzquierda(v.get(0),s1,s2) && estaDerecha(v.get(1),s1,s2)) || (estaIzquierda(v.get(1),s1,s2) && estaDerecha(v.get(0),s1,s2))) && distPtoRecta(s1,v.get(0),v.get(1)) < distPtoRecta(s2, v.get(0), v.get(1))) {
                part.add(v.get(0));
                part.add(v.get(1));
        } else {
                part.add(v.get(2));
                part.add(v.get(3));
        }
	
        // No triangle is added when either chosen vertex is collinear with s1 and s2.
        if(enLinea(s1,s2,part.get(0)) == true || enLinea(s1,s2,part.get(1)) == true){}
        else{
            part.add(s1);
            // Puts the triangle in counterclockwise order around its lowest vertex before storing
            // it.
            mergesort(part,0,part.size(),PuntoMenorOrdenada(part));
            LanneMex.particiones.add(new regionConvexa());
            LanneMex.particiones.get( LanneMex.particiones.size()-1).addRegion(part);    

        }
        part.clear();
    }

    /**
     * Adds to LanneMex.particiones the part of this region on the non-left side of s1 to s2.
     * Endpoints are added unless a collinear region vertex is closer to them.
     */
    public void partirNoVacia(vertice a, vertice b){
        boolean addS1 = true;
        boolean addS2 = true;
        ArrayList<vertice> part = new ArrayList<>();
        vertice s1 = new vertice(a.getX(),a.getY());
        vertice s2 = new vertice(b.getX(),b.getY());
        
        // Works on a copy so this region's own vertex list is left intact.
        part.addAll(region);

        //Saca puntos de region si estan al lado izquierdo de s1s2.
        for (int i = 0; i < part.size(); i++) {
            if (estaIzquierda(s1,s2,part.get(i))) {
                part.remove(i);
                // Stepping i back after remove keeps the element that shifted into slot i from
                // being skipped.
                i--;
            } else if (enLinea(s1,s2,part.get(i))) {
                    // A collinear region vertex stands in for the nearer endpoint so that endpoint
                    // is not added; on a distance tie addS2 is the one cleared.
                    if (distPtoPto(s1,part.get(i)) < distPtoPto(s2,part.get(i))) {
                        addS1 = false;
                } else {
                    addS2 = false;
                }
            }   
        }
        if (addS1 == true) {
            part.add(s1);
        }
        if (addS2 == true) {
            part.add(s2);
        }
        // Sorting by angle around the lowest point turns the kept vertices plus endpoints into
        // boundary order, as a convex part needs.
        mergesort(part,0,part.size(),PuntoMenorOrdenada(part));
        LanneMex.particiones.add(new regionConvexa());
        LanneMex.particiones.get( LanneMex.particiones.size()-1).addRegion(part);
                
        // Each point index of this region is copied when its point is inside or on the new part's
        // boundary, so a point exactly on the cut can go to both halves.
        for(int i=0;i<puntos.size();i++) {                                
            if (LanneMex.particiones.get(LanneMex.particiones.size()-1).Posicion(LanneMex.VGi.get(puntos.get(i))) != 3) {
                LanneMex.particiones.get(LanneMex.particiones.size()-1).addPunto(puntos.get(i));
            }
        }
        part.clear();
    }

    public double distPtoPto(vertice A, vertice B) {
        return Math.sqrt(Math.pow(B.getX()-A.getX(),2) + Math.pow(B.getY()-A.getY(),2));
    }

    /**
     * Sorts data[first, first+n) in place by Angulo from m; n is an element count, not an end
     * index. On equal angles the element from the right half is taken first.
     */
    public void mergesort(ArrayList<vertice> data,int first, int n, vertice m) {
        if (n > 1) {
            int n1 = n/2;
            int n2 = n - n1;
            mergesort(data,first,n1,m);
            mergesort(data,first + n1,n2,m);
            merge(data,first,n1,n2,m);
        }
    }		


    /**
     * Merges the adjacent runs data[first, first+n1) and data[first+n1, first+n1+n2) into temp,
     * then writes them back over the same slots.
     */
    private void merge(ArrayList<vertice> data,int first,int n1, int n2, vertice m) {
        ArrayList<vertice> temp = new ArrayList<>();
        int copied = 0;
        int copied1 = 0;
        int copied2 = 0;
        while (copied1 < n1 && copied2 < n2) {
            if (Angulo(m, data.get(first + copied1)) < Angulo(m, data.get(first+n1+copied2))) {
                temp.add(copied++,data.get(first + copied1++)); 
            } else {
                temp.add(copied++,data.get(first+n1+copied2++));
            }
        }
        while (copied1 < n1) {
            temp.add(copied++,data.get(first + copied1++));
        }
        while (copied2 < n2) {
            temp.add(copied++,data.get(first + n1 + copied2++));
        }
        for (int i = 0; i < n1 + n2; i++) {
            data.set(first + i, temp.get(i));
        }
    }

    /**
     * Direction of A to B in degrees in [0, 360), with axis cases handled without division and 0
     * when A equals B. atan gives (-90, 90), so the signs fix the quadrant: A=(0,0), B=(-1,-1)
     * gives atan(1) = 45, and mx < 0 adds 180 for 225.
     */
    public double Angulo(vertice A, vertice B) {
        double my = B.getY()-A.getY();
        double mx = B.getX()-A.getX();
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
            } else {
                return 180;
            }
        } else {
            double mb = my/mx;
            double angulo = Math.atan(mb) * (180/Math.PI);
            if (mx > 0) {
                if (my < 0) {
                    return angulo+360;
                } else {
                    return angulo;
                }
            }
            return angulo + 180;	
        }
    }
    
    /**
     * Sign of the cross product (B - A) x (C - A): positive means A, B, C turn counterclockwise,
     * which is C left of A to B and equally A left of B to C; estaDerecha and enLinea test
     * negative and exactly zero, with no tolerance.
     */
    public boolean estaIzquierda(vertice A, vertice B, vertice C) {
        if (((B.getX()-A.getX())*(C.getY()-A.getY())-(B.getY()-A.getY())*(C.getX()-A.getX())) > 0) {
            return true;
        }
        return false;
    }

    public boolean estaDerecha(vertice A, vertice B, vertice C) {
        if (((B.getX()-A.getX())*(C.getY()-A.getY())-(B.getY()-A.getY())*(C.getX()-A.getX())) < 0) {
            return true;
        }
        return false;
    }

    public boolean enLinea(vertice A, vertice B, vertice C) {
        if ((((B.getX()-A.getX())*(C.getY()-A.getY())-(B.getY()-A.getY())*(C.getX()-A.getX())) == 0)) {
            return true;
        }
        return false;
    }


    /**
     * Lowest y, ties going to the larger x, so every point at a different position lies at an
     * angle in (0, 180] from it and the pivot itself sorts first with angle 0. Throws on an empty
     * list.
     */
    public vertice PuntoMenorOrdenada(ArrayList<vertice> puntos) {
        vertice menor = puntos.get(0);
        for (int i = 1; i < puntos.size(); i++) {
            if ((puntos.get(i).getY() < menor.getY()) || (puntos.get(i).getY() == menor.getY() && puntos.get(i).getX() > menor.getX())) {
                menor = puntos.get(i);       
            }
        }
        return menor;
    }

    @Override
    public String toString() {
        // Prints the vertex list followed by the VGi entries named by puntos, with no separator
        // between those entries.
        String m = "";
        m += region.toString() + "\nContenido = " ;
        for(int i=0; i<puntos.size(); i++) {
            m += LanneMex.VGi.get(puntos.get(i));            
        }        
        return m;
    }
}
