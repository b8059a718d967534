/*
 * Decodes a whole GIF into full-size ARGB frames that callers fetch by index. read fills the frame
 * list; the getters only report what the last read stored, so they return 0 frames and a 0x0 size
 * until read has run. One canvas lives across the frame loop. Each image is drawn onto it, a copy
 * is stored, and then the disposal method decides what the next image is drawn over.
 */
package org.dorlanor.stextras.client.loadingScreen.util;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * Decodes the frames of a GIF with the JDK's GIF reader. Each frame is drawn over the ones before
 * it at its offset and the GIF's disposal is applied, so every frame comes out whole at the GIF's
 * logical screen size.
 */
public class GifDecoder {
    /**
     * One composed copy per GIF image, in file order; emptied at the start of each read.
     */
    private final List<BufferedImage> frames = new ArrayList<>();
    /**
     * Assigned only after every frame has been decoded.
     */
    private Dimension frameSize = new Dimension(0, 0);

    public void read(InputStream input) throws IOException {
        frames.clear();
        // Takes the first GIF reader that ImageIO has registered.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(input)) {
            reader.setInput(in, false);
            // Passing true lets the reader scan the whole stream to count the images.
            int count = reader.getNumImages(true);
            IIOMetadata stream = reader.getStreamMetadata();
            // The canvas takes the logical screen size from the stream metadata, or the first
            // image's size when that descriptor is absent.
            IIOMetadataNode screen = node(stream == null ? null
                    : (IIOMetadataNode) stream.getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            int width = screen != null ? Integer.parseInt(screen.getAttribute("logicalScreenWidth")) : reader.getWidth(0);
            int height = screen != null ? Integer.parseInt(screen.getAttribute("logicalScreenHeight")) : reader.getHeight(0);
            // Kept between iterations, so each frame is drawn over what earlier frames left
            // behind.
            BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < count; i++) {
                BufferedImage image = reader.read(i);
                IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode descriptor = node(meta, "ImageDescriptor");
                IIOMetadataNode control = node(meta, "GraphicControlExtension");
                int x = descriptor != null ? Integer.parseInt(descriptor.getAttribute("imageLeftPosition")) : 0;
                int y = descriptor != null ? Integer.parseInt(descriptor.getAttribute("imageTopPosition")) : 0;
                String disposal = control != null ? control.getAttribute("disposalMethod") : "none";

                // For restoreToPrevious, the canvas is snapshotted before this image is drawn, so
                // the next frame can start from that state.
                BufferedImage previous = disposal.equals("restoreToPrevious") ? copy(canvas) : null;
                Graphics2D g = canvas.createGraphics();
                g.drawImage(image, x, y, null);
                g.dispose();
                // A copy is stored, because later frames keep drawing on the canvas.
                frames.add(copy(canvas));

                // The area is cleared to transparent only after the frame is stored, so only the
                // next frame sees it; an image at (10,5) sized 20x10 clears x 10..29 and y 5..14.
                if (disposal.equals("restoreToBackgroundColor")) {
                    Graphics2D clear = canvas.createGraphics();
                    clear.setComposite(AlphaComposite.Clear);
                    clear.fillRect(x, y, image.getWidth(), image.getHeight());
                    clear.dispose();
                } else if (previous != null) {
                    // The next frame is drawn over the snapshot taken before this image.
                    canvas = previous;
                }
            }
            frameSize = new Dimension(width, height);
        } finally {
            // Runs whether the read succeeds or throws.
            reader.dispose();
        }
    }

    public Dimension getFrameSize() {
        return frameSize;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** Null for an index outside the frames. */
    public BufferedImage getFrame(int index) {
        // Any index outside 0 to count-1 gives null rather than an exception.
        return index >= 0 && index < frames.size() ? frames.get(index) : null;
    }

    /**
     * Searches only the direct children of root and returns the first one whose name matches.
     */
    private static IIOMetadataNode node(IIOMetadataNode root, String name) {
        if (root == null) return null;
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equals(name)) return (IIOMetadataNode) root.item(i);
        }
        return null;
    }

    private static BufferedImage copy(BufferedImage image) {
        // The result is always TYPE_INT_ARGB, whatever the source type.
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }
}
