/*
 * Clicks the window's buttons from tests and answers the modal dialogs those clicks open, which
 * would otherwise block. pulsar starts a watcher thread that queues contestar on the event thread
 * every 50 ms. It then clicks the button with invokeAndWait, so the queued contestar calls run
 * inside the event loop that a modal dialog keeps pumping. contestar looks through the showing
 * dialogs with buscar. It approves a file chooser with the given file and closes each option pane,
 * recording its message.
 */
package interfaz;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ayuda de las pruebas: pulsa un botón en el hilo de eventos y contesta los diálogos modales que
 * abre: elige archivo en un JFileChooser, y responde "sí" a cada JOptionPane, cuyo mensaje guarda.
 */
class Dialogos {

    static List<String> pulsar(AbstractButton boton, File archivo) throws Exception {
        List<String> mensajes = new CopyOnWriteArrayList<>();
        AtomicBoolean fin = new AtomicBoolean();
        // The watcher has to run off the event thread, because that thread stays inside doClick
        // until every modal dialog the click opened has closed.
        Thread vigia = new Thread(() -> {
            while (!fin.get()) {
                SwingUtilities.invokeLater(() -> contestar(mensajes, archivo));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        vigia.start();
        SwingUtilities.invokeAndWait(boton::doClick);
        // The flag is set only after the click has fully returned, so the watcher stops once no
        // dialog from this click can still be waiting; join then waits for it to stop queueing.
        fin.set(true);
        vigia.join();
        return mensajes;
    }

    static List<String> pulsar(AbstractButton boton) throws Exception {
        return pulsar(boton, null);
    }

    private static void contestar(List<String> mensajes, File archivo) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JFileChooser selector = buscar((Container) w, JFileChooser.class);
                if (selector != null) {
                    selector.setSelectedFile(archivo);
                    selector.approveSelection();
                }
                JOptionPane panel = buscar((Container) w, JOptionPane.class);
                if (panel != null) {
                    mensajes.add(String.valueOf(panel.getMessage()));
                    // Setting a value on a JOptionPane closes the dialog it sits in, so
                    // showMessageDialog returns and the click can go on.
                    panel.setValue(JOptionPane.YES_OPTION);
                }
            }
        }
    }

    /**
     * Depth-first search that returns the first component of the given type, or null when the
     * container holds none.
     */
    private static <T> T buscar(Container c, Class<T> tipo) {
        for (Component hijo : c.getComponents()) {
            if (tipo.isInstance(hijo)) {
                return tipo.cast(hijo);
            }
            if (hijo instanceof Container) {
                T t = buscar((Container) hijo, tipo);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
