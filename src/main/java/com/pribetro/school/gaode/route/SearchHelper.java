/*
 * Wraps AMap route, distance and coordinate services behind one helper that holds a single map
 * reference. Each calculate...Asyn method builds a fresh search object, attaches the caller's
 * listener and starts an asynchronous query. Results come back through that listener. The caller
 * can then pass a driving, walking or riding result with its code to the matching draw method,
 * which turns it into overlays on the stored map and logs a readable time and distance built by
 * getFriendlyTime and getFriendlyLength. The drawing and smooth-move methods use the map given to
 * the constructor; the search, conversion and geometry methods never touch it.
 */
package com.pribetro.school.gaode.route;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.pribetro.school.gaode.route.overlay.DrivingRouteOverlay;
import com.pribetro.school.gaode.route.overlay.RideRouteOverlay;
import com.pribetro.school.gaode.route.overlay.WalkRouteOverlay;

import java.text.DecimalFormat;
import java.util.List;

public class SearchHelper {
    /**
     * Map used for drawing and marker movement. It stays null when the constructor receives null,
     * and drawDrivingRoute returns early in that case.
     */
    private AMap aMap;
    public SearchHelper(AMap aMap) {
        if (aMap == null) {
            return;
        }
        this.aMap = aMap;
    }

    /**
     * 计算驾车路线
     * @param context 上下文
     * @param fromPoint 起始位置坐标
     * @param toPoint 终点坐标
     * @param drivingMode 驾车模式
     * @param throughPoints 途经点
     * @param avoidPolygons 避让区域
     * @param avoidRoad 避让道路
     * @param routeSearchListener 规划行车路线监听
     */
    public void calculateDriveRouteAsyn(Context context, LatLonPoint fromPoint,
                                        LatLonPoint toPoint, int drivingMode,
                                        List<LatLonPoint> throughPoints, List<List<LatLonPoint>> avoidPolygons,
                                        String avoidRoad, RouteSearch.OnRouteSearchListener routeSearchListener) {
        // A new RouteSearch is created for each request, so every call registers its own listener
        // and separate calls share no state. If construction throws, the error is only printed and
        // the method returns, so the listener is never called for this request.
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // A null listener is simply not registered, and the query is still sent.
        if (null != routeSearchListener) {
            routeSearch.setRouteSearchListener(routeSearchListener);
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);

        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, drivingMode, throughPoints, avoidPolygons, avoidRoad);

        // Returns at once; the result arrives later on the registered listener, which can pass it
        // with its code to drawDrivingRoute.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * 计算步行路线
     * @param context 上下文
     * @param fromPoint 起始位置坐标
     * @param toPoint 终点坐标
     * @param routeSearchListener 规划各种路线监听
     */
    public void calculateWalkRouteAsyn(Context context, LatLonPoint fromPoint,
                                       LatLonPoint toPoint, RouteSearch.OnRouteSearchListener routeSearchListener) {
        // Same create-or-return pattern as the driving request: a failed RouteSearch construction
        // is logged and no query is sent.
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        if (null != routeSearchListener) {
            routeSearch.setRouteSearchListener(routeSearchListener);
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);

        // 参数表示路径规划的起点和终点
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
                fromAndTo);
        // 异步路径规划步行模式查询
        routeSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * 计算骑行路线
     * @param context 上下文
     * @param fromPoint 起始位置坐标
     * @param toPoint 终点坐标
     * @param routeSearchListener 规划骑行路线监听
     */
    public void calculateRideRouteAsyn(Context context, LatLonPoint fromPoint,
                                       LatLonPoint toPoint, RouteSearch.OnRouteSearchListener routeSearchListener) {
        // A construction failure here also ends the call silently, leaving the listener uncalled.
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        if (null != routeSearchListener) {
            routeSearch.setRouteSearchListener(routeSearchListener);
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);

        // 参数表示路径规划的起点和终点
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                fromAndTo);

        // 异步路径规划骑行模式查询
        routeSearch.calculateRideRouteAsyn(query);
    }

    /**
     * 计算公交路线
     * @param context 上下文
     * @param fromPoint 起始位置坐标
     * @param toPoint 终点坐标
     * @param mode 公交路线策略
     * @param city 规划城市
     * @param routeSearchListener 规划公交路线监听
     */
    public void calculateBusRouteAsyn(Context context, LatLonPoint fromPoint,
                                      LatLonPoint toPoint, int mode, String city,
                                      RouteSearch.OnRouteSearchListener routeSearchListener) {
        // Bus queries also carry a city string; mode and city are passed through without checks.
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        if (null != routeSearchListener) {
            routeSearch.setRouteSearchListener(routeSearchListener);
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);

        // 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，
        // 第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
                fromAndTo, mode, city, 0);

        // 异步路径规划公交模式查询
        routeSearch.calculateBusRouteAsyn(query);
    }

    /**
     * 计算货车路线
     * @param context 上下文
     * @param fromPoint 起始位置坐标
     * @param toPoint 终点坐标
     * @param drivingMode 汽车驾驶模式
     * @param passedByPoints 途经点
     * @param plateProvince 行驶证省标识
     * @param plateNumber 行驶证号
     * @param trunType 车辆种类
     * @param truckAxis 货车轴数
     * @param truckHeight 货车高度
     * @param truckWidth 货车宽度
     * @param truckLoad 货车标准载重
     * @param truckWeight 货车总重
     * @param routeSearchListener 规划货车路线监听
     */
    public void calculateTruckRouteAsyn(final Context context,
                                        LatLonPoint fromPoint,
                                        LatLonPoint toPoint,
                                        final int drivingMode,
                                        List<LatLonPoint> passedByPoints,
                                        String plateProvince,
                                        String plateNumber,
                                        int trunType,
                                        float truckAxis,
                                        float truckHeight,
                                        float truckWidth,
                                        float truckLoad,
                                        float truckWeight,
                                        RouteSearch.OnRouteSearchListener routeSearchListener) {
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        if (null != routeSearchListener) {
            routeSearch.setRouteSearchListener(routeSearchListener);
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);
        // Plate number and province are set on the FromAndTo object that the query is built from,
        // while the axle count, size and weight values below are set on the query itself.
        fromAndTo.setPlateNumber(plateNumber);
        fromAndTo.setPlateProvince(plateProvince);
        RouteSearch.TruckRouteQuery query = new RouteSearch
                .TruckRouteQuery(fromAndTo, drivingMode, passedByPoints, trunType);
        query.setTruckAxis(truckAxis);
        query.setTruckHeight(truckHeight);
        query.setTruckWidth(truckWidth);
        query.setTruckLoad(truckLoad);
        query.setTruckWeight(truckWeight);
        // 异步路径规划货车模式查询
        routeSearch.calculateTruckRouteAsyn(query);
    }

    /**
     * 时间转换
     * @param second 秒数
     * @return 友好的时间描述
     */
    public String getFriendlyTime(int second) {
        // Integer division drops remainders: 3725 s gives 1 hour 2 minutes (3725/3600=1,
        // 125/60=2), and the 5 leftover seconds vanish. Exactly 3600 fails this strict check and
        // falls to the minute branch, which gives 60 minutes.
        if (second > 3600) {
            return second / 3600 + "小时"
                    + (second % 3600 / 60) + "分钟";
        }
        // 60 to 3600 seconds show whole minutes only, so 90 s becomes 1 minute. Anything below 60,
        // including zero or negative input, is returned as seconds.
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * 距离转换
     * @param meter 米数
     * @return 友好的距离描述
     */
    public  String getFriendlyLength(int meter) {
        // Above 10000 m the kilometres are truncated to an integer, so 12345 becomes 12KM. Exactly
        // 10000 falls to the next branch and prints 10.0KM.
        if (meter > 10000)// 10 km
        {
            int dis = meter / 1000;
            return dis + "KM";
        }

        // Between 1001 and 10000 m one decimal place is kept, so 1500 becomes 1.5KM.
        if (meter > 1000) {
            float dis = (float) meter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            return dstr + "KM";
        }

        // 101 to 1000 m is rounded down to a multiple of 50: 273 becomes 250M, and 1000 stays
        // 1000M.
        if (meter > 100) {
            int dis = meter / 50 * 50;
            return dis + "M";
        }

        // Up to 100 m is rounded down to a multiple of 10, so 57 becomes 50M.
        int dis = meter / 10 * 10;
        // Distances under 10 m truncate to 0 and are shown as 10M rather than 0M.
        if (dis == 0) {
            dis = 10;
        }

        return dis + "M";
    }

    /**
     * 驾车规划路线
     */
    public void drawDrivingRoute(Context context, DriveRouteResult driveRouteResult, int rCode) {
        // Without a map nothing is drawn, and no toast is shown even on failure.
        if (aMap == null) {
            return;
        }
        // Clearing happens before the result code is checked, so a failed search still removes
        // every overlay from the map.
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The toast appears only when the code reports success but the result or its path list
            // is null; any other code ends the method silently after clearing.
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                List<DrivePath> drivePaths = driveRouteResult.getPaths();
                drivePaths.size();

                // Each returned path gets its own overlay, and each one calls zoomToSpan, so the
                // camera ends on the last path. A null path stops the loop with return, which
                // leaves earlier paths drawn and skips the later ones.
                for (int i = 0; i < drivePaths.size(); i++) {
                    DrivePath drivePath = driveRouteResult.getPaths()
                            .get(i);
                    if (drivePath == null) {
                        return;
                    }
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            context, aMap , drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false); // 不显示每一个路段的节点
                    drivingRouteOverlay.setIsColorfulline(true); // 打开导航路线交通拥堵指示图，并且显示彩色路段
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.setRouteWidth(15f);
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Distance in metres and duration in seconds are cast to int, dropping
                    // fractions, before formatting. For example, 2345 m and 3725 s log as 1 hour 2
                    // minutes(2.3KM).
                    int dis = (int) drivePath.getDistance(); // 距离
                    int dur = (int) drivePath.getDuration(); // 时间
                    String des = getFriendlyTime(dur) + "(" + getFriendlyLength(dis) + ")";
                    Log.i("test", "描述" + des);
                    // The taxi cost comes from the whole result rather than the path, so the same
                    // amount is logged once per path.
                    Log.i("test", "打车打车约" + (int) driveRouteResult.getTaxiCost() + "元");
                }
            } else {
                Toast.makeText(context, "路线规划失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 步行路线规划
     */
    public void drawWalkingRoute(Context context, WalkRouteResult walkRouteResult, int errorCode) {
        // Unlike the driving and riding versions, this method neither clears the map nor zooms, so
        // earlier overlays stay and the camera does not move. Only the first path is drawn.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                // An empty path list draws nothing.
                if (walkRouteResult.getPaths().size() > 0) {
                    final WalkPath walkPath = walkRouteResult.getPaths()
                            .get(0);
                    if (walkPath == null) {
                        return;
                    }
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            context, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    int dis = (int) walkPath.getDistance(); // 距离
                    int dur = (int) walkPath.getDuration(); // 时间
                    String des = getFriendlyTime(dur) + "(" + getFriendlyLength(dis) + ")";
                    Log.i("test", "描述" + des);
                } else if (walkRouteResult != null) {
                    walkRouteResult.getPaths();
                }
            }
        }
    }

    /**
     * 骑行路线规划
     */
    public void drawRidingRoute(Context context,RideRouteResult rideRouteResult,int errorCode) {
        // The map is cleared before the code is checked, as for driving, so a failed search leaves
        // the map empty.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                // Only the first riding path is drawn and zoomed to; any other paths are ignored.
                if (rideRouteResult.getPaths().size() > 0) {
                    RidePath ridePath = rideRouteResult.getPaths()
                            .get(0);
                    if (ridePath == null) {
                        return;
                    }
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            context, aMap, ridePath,
                            rideRouteResult.getStartPos(),
                            rideRouteResult.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    int dis = (int) ridePath.getDistance(); // 距离
                    int dur = (int) ridePath.getDuration(); // 时间
                    String des = getFriendlyTime(dur) + "(" + getFriendlyLength(dis) + ")";
                    Log.i("test", "描述" + des);
                } else if (rideRouteResult != null) {
                    rideRouteResult.getPaths();
                }
            }
        }
    }

    /**
     * 计算各起点到终点的距离
     * @param context
     * @param originPoints 起点坐标
     * @param destinationPoint 终点坐标
     * @param type 测量方式
     * @param listener 测量距离
     */
    public void calculateRouteDistanceAsyn(Context context,
                                           List<LatLonPoint> originPoints,
                                           LatLonPoint destinationPoint,
                                           int type, DistanceSearch.OnDistanceSearchListener listener) {
        // A DistanceSearch constructor failure is logged and ends the call, so the listener hears
        // nothing.
        DistanceSearch distanceSearch = null;
        try {
            distanceSearch = new DistanceSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // The listener is registered even when null, unlike the route methods, which skip a null
        // listener.
        distanceSearch.setDistanceSearchListener(listener);

        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(originPoints);
        distanceQuery.setDestination(destinationPoint);
        // Every origin is measured against the one destination in a single query; type selects the
        // measuring mode and is passed through without checks.
        distanceQuery.setType(type);

        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * 测量两个经纬度坐标之间的直线距离
     * @param start 起点
     * @param end 终点
     * @return 距离，单位：米
     */
    public float calculateLineDistance(LatLng start, LatLng end) {
        // Computes great-circle distance. Each point becomes a unit vector, the straight chord
        // between the two vectors gives half the central angle through asin(chord/2), and that
        // half angle times the diameter equals the arc length. For example, two points one degree
        // of latitude apart on one meridian give a chord of about 0.017453, a half angle of about
        // 0.0087266 and roughly 111195 m.
        if (start != null && end != null) {
            try {
                // 角度转弧度
                double startLngRad = start.longitude * 0.01745329251994329D;
                double startLatRad = start.latitude * 0.01745329251994329D;
                double endLngRad = end.longitude * 0.01745329251994329D;
                double endLatRad = end.latitude * 0.01745329251994329D;
                double sinStartLng = Math.sin(startLngRad);
                double sinStartLat = Math.sin(startLatRad);
                double cosStartLng = Math.cos(startLngRad);
                double cosStartLat = Math.cos(startLatRad);
                double sinEndLng = Math.sin(endLngRad);
                double sinEndLat = Math.sin(endLatRad);
                double cosEndLng = Math.cos(endLngRad);
                double cosEndLat = Math.cos(endLatRad);
                // 单位球面上的三维坐标
                double[] startVector = new double[3];
                double[] endVector = new double[3];
                // Both points use the same longitude and latitude formula, so the difference of
                // the two arrays is the chord vector between them.
                startVector[0] = cosStartLng * cosStartLat;
                startVector[1] = cosStartLat * sinStartLng;
                startVector[2] = sinStartLat;
                endVector[0] = cosEndLng * cosEndLat;
                endVector[1] = cosEndLat * sinEndLng;
                endVector[2] = sinEndLat;
                // 弦长的一半求半圆心角
                double halfAngle = Math.asin(Math.sqrt((startVector[0] - endVector[0]) * (startVector[0] - endVector[0]) + (startVector[1] - endVector[1]) * (startVector[1] - endVector[1]) + (startVector[2] - endVector[2]) * (startVector[2] - endVector[2])) / 2.0D);
                // 乘以地球直径
                return (float) (halfAngle * 1.27420015798544E07);
            } catch (Throwable e) {
                // Any runtime failure in the math returns 0 instead of propagating.
                e.printStackTrace();
                return 0.0F;
            }
        } else {
            // Null coordinates create an exception and catch it at once, only to print its trace.
            // The caller gets 0, which looks the same as the result for two identical points.
            try {
                throw new com.amap.api.maps.AMapException("非法坐标值");
            } catch (com.amap.api.maps.AMapException e) {
                e.printStackTrace();
                return 0.0F;
            }
        }
    }
    /**
     * 判断某个坐标点是否在多边形区域内部
     *
     * @param polygon  多边形区域
     * @param latLng   坐标点
     * @return 是否在区域内
     */
    public boolean isPointInPolygon(Polygon polygon, LatLng latLng) {
        // Delegates to Polygon.contains; a null polygon throws NullPointerException because it is
        // dereferenced directly.
        boolean flag = false;
        flag = polygon.contains(latLng);
        return flag;
    }

    /**
     * 转换坐标点（此方法是将其他坐标系的位置，高德能转换成高德能用的位置）
     *
     * @param context
     * @param sourceLatLng
     * @param coordinateStr 坐标类型名称
     * @return 转换后的坐标
     */
    public LatLng convert(Context context, LatLng sourceLatLng, String coordinateStr) {
        // 构造CoordinateConverter对象
        CoordinateConverter converter = new CoordinateConverter(context);
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.valueOf(coordinateStr));
        // sourceLatLng待转换坐标点
        converter.coord(sourceLatLng);
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        // coordinateStr must match a CoordType constant name exactly, because Enum.valueOf throws
        // IllegalArgumentException for an unknown name and NullPointerException for null, and
        // neither is caught here.
        return desLatLng;
    }



    /**
     * 经纬度平滑移动
     * @param lalnglist
     * @param Descriptor
     * @param allTime 单位 秒
     */
    public void markerSmoothMove(List<LatLng> lalnglist, BitmapDescriptor Descriptor, int allTime, SmoothMoveMarker.MoveListener moveListener){
        // Fewer than two points give no track to move along, so nothing happens.
        if (lalnglist == null || lalnglist.size() < 2) {
            return;
        }

        // Only the first and last points frame the camera, with 50 pixels of padding, so middle
        // points that bulge outside that box can fall off screen.
        LatLngBounds bounds = LatLngBounds.builder()
                .include(lalnglist.get(0))
                .include(lalnglist.get(lalnglist.size()-1))
                .build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,50));

        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        // 设置平滑移动的图标
        smoothMarker.setDescriptor(Descriptor);
        // The track point nearest to the start point is found, that entry is overwritten with the
        // start point, and movement begins from that index. This writes into the caller's list,
        // and subList is a view of that list rather than a copy.
        LatLng drivePoint = lalnglist.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(lalnglist, drivePoint);
        lalnglist.set(pair.first, drivePoint);
        List<LatLng> subList = lalnglist.subList(pair.first, lalnglist.size());
        // 设置移动的轨迹点
        smoothMarker.setPoints(subList);
        // 设置平滑移动的总时间  单位  秒
        smoothMarker.setTotalDuration(allTime);
        // A null listener is skipped, and the movement starts regardless.
        if (moveListener!=null) {
          smoothMarker.setMoveListener(moveListener);
        }
        // 开始移动
        smoothMarker.startSmoothMove();
    }

}
