package lannemex;

/**
 * Holds a blue point and its left and right tangent points together with the slopes to each.
 */
public class tangente {
    private vertice p; //Azul
    /**
     * Both tangents may be set at once.
     */
    private vertice tan_izq; //Tangente Bidegree puede tener dos al mismo tiempo.
    private vertice tan_der;
    private double m_izq;
    private double m_der;
    private boolean m_izqesInfinita;
    private boolean m_deresInfinita;

    public tangente(){
        m_izqesInfinita = false;
        m_deresInfinita = false;
    }

    /*  REGRESA EL PUNTO AZUL EN LA POSICION 1      */
    public vertice getP(){
        return p;
    }

    /*  REGRESA EL PUNTO TANGENTE SOBRE LA RECTA IZQUIERDA EN LA POSICION 2 */
    public vertice getTan_izq(){
        return tan_izq;
    }

    public vertice getTan()    {
      return tan_izq;
    }

    /*  REGRESA EL PUNTO TANGENTE SOBRE LA RECTA DERECHA EN LA POSICION 3      */
    public vertice getTan_der(){
      return tan_der;
    }

    /*  REGRESA M QUE SEPARA AL GEN AZUL Y TANGENTE SOBRE LA RECTA IZQUIERDA      */
    public double getM_izq(){
      return m_izq;
    }


    /*  REGRESA M QUE SEPARA AL GEN AZUL Y TANGENTE SOBRE LA RECTA DERECHA      */
    public double getM_der(){
      return m_der;
    }

    public double getM(){
        return m_izq;    
    }

    /*  METODOS SET   */
    public void setP(vertice e){
        // A null e is printed and then still stored.
        if (e == null){
            System.out.println("CTM E es nulo (Set_P)");
        }
            p = e;
    }

    /**
     * setP must be called first; the slope is taken from p. A null e throws NullPointerException
     * at getX after the message is printed.
     */
    public void setTan_izq(vertice e){
        if (e == null){
            System.out.println("CTM E es nulo (Set_Izq)");
        }
        tan_izq = e;
        if ( (tan_izq.getX() - p.getX()) != 0.0){
            m_izq = m(p, tan_izq);
            m_izqesInfinita = false;
        }
        else
            m_izqesInfinita = true;
    }

    public void setTan_der(vertice e){
        tan_der = e;
        if ( (tan_der.getX() - p.getX()) != 0.0){
            m_der = m(p, tan_der);
            m_deresInfinita = false;
        }
        else
            m_deresInfinita = true;
    }
    
    public void setM_izq(double e){
        m_izq = e;
    }

    public void setM_der(double e){
        m_der = e;
    }
    
    /**
     * Slope from p1 to p2, or positive infinity for a vertical line. Example: (0,0) to (2,3) gives
     * 1.5.
     */
    public double m(vertice p1, vertice p2){
        double m = 0;
        if( (p2.getX() - p1.getX()) != 0.0) //Si la resta de X es diferente a 0
            m = ((p2.getY() - p1.getY()) / (p2.getX() - p1.getX()));
        else
            m = Double.POSITIVE_INFINITY;
        // -0.0 == 0.0 is true, so this turns a negative zero into positive 0.0 and keeps it from
        // printing as "-0".
        if (m == -0.0 || m == 0.0)
            m = 0.0;
        return m;
    }

    public boolean estaCompleto(){
        if (p != null && tan_izq != null && tan_der != null)
            return true;
        else
            return false;
    }

    public boolean m_izqesInfinita(){
        return m_izqesInfinita;
    }

    public boolean m_deresInfinita(){
        return m_deresInfinita;
    }

    public boolean esInfinita(){
        return m_izqesInfinita;
    }
    @Override
      public String toString () {
      String m;
          m = p.toString() + " " + tan_izq.toString();
          if (m_izqesInfinita()){
  		m += " infinita";
          } else if (m_izq - (int) m_izq == 0) {
  		m += " " + String.format("%.0f", m_izq);
          } else {
  		m += " " + String.format("%.2f", m_izq);
          }
          m += " " + tan_der.toString();
          if (m_deresInfinita()){
  		m += " infinita";
          } else if (m_der - (int) m_der == 0) {
  		m += " " + String.format("%.0f", m_der);
          } else {
  		m += " " + String.format("%.2f", m_der);
          }
          return m;
      }
      /**
       * The argument is overwritten at once, so its value is ignored. Only the left tangent is
       * printed.
       */
      public String toString (String m) {
          m = p.toString() + " " + tan_izq.toString();
          if (m_izqesInfinita()){
  		m += " infinita";
          } else if (m_izq - (int) m_izq == 0) {
  		m += " " + String.format("%.0f", m_izq);
          } else {
  		m += " " + String.format("%.2f", m_izq);
          }
          return m;
      }
  }
