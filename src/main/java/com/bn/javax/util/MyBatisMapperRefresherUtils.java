/*
 * Reloads MyBatis mapper XML files into a running Configuration. Each resource that matches the
 * location pattern is parsed once into a throwaway Configuration only to learn the ids it defines.
 * Those ids are then removed by reflection from the private collections of the live Configuration
 * (statements, caches, result maps, parameter maps, key generators, SQL fragments and loaded
 * resources), and the file is parsed a second time into the live one. The removal must come before
 * the second parse, because MyBatis's maps reject an id already present and XMLMapperBuilder.parse
 * skips a resource already recorded as loaded.
 */
package com.bn.javax.util;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.cache.Cache;
import org.apache.ibatis.mapping.ParameterMap;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.parsing.XNode;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 *mybatis配置文件热部署工具
 */
public class MyBatisMapperRefresherUtils {
	
	/**
	 * 刷新mapper配置
	 * @param sessionFactory
	 * @param mapperLocations
	 * @throws Exception
	 */
	public static void refreshMyBatisMapper(SqlSessionFactory sessionFactory,String mapperLocations) throws Exception{
		//声明本身工具类
		MyBatisMapperRefresherUtils mapperRefresherUtils = new MyBatisMapperRefresherUtils();
		//获得MyBatis配置类
		Configuration configuration = sessionFactory.getConfiguration();
		//根据通配符读取mapper文件,返回资源对象
		PathMatchingResourcePatternResolver resolover = new PathMatchingResourcePatternResolver();
		Resource[] resources = resolover.getResources(mapperLocations); 
		//遍历每个mapper文件
		for (Resource resource : resources) {
			// Files are refreshed one at a time, so an exception stops the loop with earlier files
			// already reloaded and later ones untouched. The callee's getFile also requires each
			// resource to live on the file system rather than inside an archive.
			mapperRefresherUtils.addResourceConfig(configuration, resource);
		}
	}
	
	/**
	 * 刷新mapper配置
	 * @param configuration
	 * @param mapperLocations
	 * @throws Exception
	 */
	public static void refreshMyBatisMapper(Configuration configuration,String mapperLocations) throws Exception{
		//声明本身工具类
		MyBatisMapperRefresherUtils mapperRefresherUtils = new MyBatisMapperRefresherUtils();
		//根据通配符读取mapper文件,返回资源对象
		PathMatchingResourcePatternResolver resolover = new PathMatchingResourcePatternResolver();
		// Same flow as the SqlSessionFactory overload, for callers that already hold the
		// Configuration.
		Resource[] resources = resolover.getResources(mapperLocations); 
		//遍历每个mapper文件
		for (Resource resource : resources) {
			// Any exception, including NoSuchFieldException from the reflective lookups,
			// propagates out of this loop unchanged.
			mapperRefresherUtils.addResourceConfig(configuration, resource);
		}
	}

	
	/**
	 * mapper配置
	 * @param configuration
	 * @param resource
	 * @throws Exception
	 */
	private void addResourceConfig(Configuration configuration,Resource resource) throws Exception{
		//创建一个Configuration对象
		Configuration loadedConfiguration = new Configuration();
		//获取资源地址
		String resourcePath = resource.getFile().getPath();
		//获取流
		InputStream inputStream = resource.getInputStream();
		//创建Mapper解析类
		XMLMapperBuilder builder = new XMLMapperBuilder(inputStream, loadedConfiguration, resourcePath, loadedConfiguration.getSqlFragments());
		//解析资源
		builder.parse();
		//清除重复定义的配置
		clearRepeatConfig(configuration, loadedConfiguration);
		//获取流
		InputStream finalInputStream = resource.getInputStream();
		//创建Mapper解析类
		XMLMapperBuilder finalBuilder = new XMLMapperBuilder(finalInputStream, configuration, resourcePath, configuration.getSqlFragments());
		//解析资源
		finalBuilder.parse();
	}

	/**
	 * 清除重复定义的配置
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatConfig(Configuration configuration, Configuration loadedConfiguration) throws Exception {
		//获得配置类对象
		Class<?> classConfig = configuration.getClass();
		//删除重复的MappedStatement
		clearRepeatMappedStaments(classConfig, configuration, loadedConfiguration);
		//删除重复的Cache
		clearRepeatCaches(classConfig, configuration, loadedConfiguration);
		//删除重复的ResultMap
		clearRepeatResultMaps(classConfig, configuration, loadedConfiguration);
		//删除重复的ParameterMap
		clearRepeatParameterMaps(classConfig, configuration, loadedConfiguration);
		//删除重复的KeyGenerator
		clearRepeatKeyGenerators(classConfig, configuration, loadedConfiguration);
		//删除重复的SqlFragments
		clearRepeatSqlFragments(classConfig, configuration, loadedConfiguration);
		//删除重复的导入文件
		clearRepeatLoadedResources(classConfig, configuration, loadedConfiguration);
	}

	/**
	 * 清除MappedStatements
	 * @param classConfig
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatMappedStaments(Class<?> classConfig, Configuration configuration,
			Configuration loadedConfiguration) throws Exception {
		//获取Collection<String>
		Collection<String> statementNames = loadedConfiguration.getMappedStatementNames();
		//遍历集合
		for (String statementName : statementNames) {
			//如果configuration里有statementName这个Key
			if (configuration.hasStatement(statementName)) {
				//获取mappedStatements属性
				Field field = classConfig.getDeclaredField("mappedStatements");
				//赋予相关权限
				field.setAccessible(true);
				//获取类似于：{statementNameKey,statementValue}的map集合
				Map mappedStatementMap = (Map) field.get(configuration);
				//删除key
				mappedStatementMap.remove(statementName);
			}
		}
	}
	
	/**
	 * 清除caches
	 * @param classConfig
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatCaches(Class<?> classConfig, Configuration configuration,
			Configuration loadedConfiguration) throws Exception {
		//获取Collection<Cache>
		Collection<Cache> caches = loadedConfiguration.getCaches();
		//遍历集合
		for (Cache cache : caches) {
			//如果configuration里有cache.getId()这个Key
			if (configuration.hasCache(cache.getId())){
				//获取caches
				Field field = classConfig.getDeclaredField("caches");
				//赋予相关权限
				field.setAccessible(true);
				//获取类似于：{cacheIdKey,cacheValue}的map集合
				Map cacheMap = (Map) field.get(configuration);
				//删除Key
				cacheMap.remove(cache.getId());
			}
		}
	}

	/**
	 * 清除resultMaps
	 * @param classConfig
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatResultMaps(Class<?> classConfig, Configuration configuration,
			Configuration loadedConfiguration) throws Exception {
		//获取Collection<ResultMap>
		Collection<ResultMap> resultMaps = loadedConfiguration.getResultMaps();
		//遍历集合
		for (ResultMap resultMap : resultMaps) {
			//如果configuration里有resultMap.getId()这个Key
			if (configuration.hasResultMap(resultMap.getId())) {
				// getDeclaredField searches only the runtime class of configuration, so that class
				// itself must declare resultMaps; otherwise NoSuchFieldException propagates.
				Field field = classConfig.getDeclaredField("resultMaps");
				// The field is private, so access has to be opened before it can be read.
				field.setAccessible(true);
				// Field.get returns the object the field refers to, so the removal below acts on
				// configuration's own map.
				Map resultMapMap = (Map) field.get(configuration);
				// Only an id that the throwaway parse produced is removed; result maps that this
				// file does not define stay in place.
				resultMapMap.remove(resultMap.getId());
			}
		}
	}

	/**
	 * 清除parameterMaps
	 * @param classConfig
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatParameterMaps(Class<?> classConfig, Configuration configuration,
			Configuration loadedConfiguration) throws Exception {
		//获取Collection<ParameterMap>
		Collection<ParameterMap> parameterMaps = loadedConfiguration.getParameterMaps();
		//遍历集合
		for (ParameterMap parameterMap : parameterMaps) {
			//如果configuration里有parameterMap.getId()这个Key
			if (configuration.hasParameterMap(parameterMap.getId())) {
				//获取parameterMaps
				Field field = classConfig.getDeclaredField("parameterMaps");
				//赋予相关权限
				field.setAccessible(true);
				//将类似于：{parameterMapIdKey,parameterMapValue}封装到Map集合中
				Map parameterMapMap = (Map) field.get(configuration);
				//删除ParameterMap
				parameterMapMap.remove(parameterMap.getId());
			}
		}
	}

	/**
	 * 清除keyGenerators
	 * @param classConfig
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatKeyGenerators(Class<?> classConfig,Configuration configuration,Configuration loadedConfiguration) throws Exception {
		//获取Collection<String>
		Collection<String> keyGeneratorNames = loadedConfiguration.getKeyGeneratorNames();
		//遍历Collection<String>
		for (String keyGeneratorName : keyGeneratorNames) {
			//如果configuration有keyGeneratorName
			if (configuration.hasKeyGenerator(keyGeneratorName)) {
				//获取keyGenerators
				Field field = classConfig.getDeclaredField("keyGenerators");
				//赋予相关权限
				field.setAccessible(true);
				//以类似于：{"keyGeneratorNameKey","keyGeneratorNameValue"}的map集合
				Map keyGeneratorMap = (Map) field.get(configuration);
				//删除key
				keyGeneratorMap.remove(keyGeneratorName);
			}
		}
	}

	/**
	 * 清除sqlFragments
	 * @param classConfig
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatSqlFragments(Class<?> classConfig, Configuration configuration,
			Configuration loadedConfiguration) throws Exception {
		//获得动态节点的map集合
		Map<String, XNode> loadSqlFragments = loadedConfiguration.getSqlFragments();
		//获得sqlFragments属性
		Field field = classConfig.getDeclaredField("sqlFragments");
		//赋予相关权限
		field.setAccessible(true);
		// Unlike the other collections, this map is fetched once and cleared key by key. For each
		// fragment id present in both configurations, the old node is dropped so that the second
		// parse can register the new one.
		Map initSqlFragments = (Map) field.get(configuration);
		//遍历loadSqlFragments的key集合
		for (String key : loadSqlFragments.keySet()) {
			//如果key在initSqlFragments集合中
			if (initSqlFragments.containsKey(key)) {
				//删除key
				initSqlFragments.remove(key);
			}
		}
	}

	/**
	 * 清除loadedResources
	 * @param classConfig
	 * @param configuration
	 * @param loadedConfiguration
	 * @throws Exception
	 */
	private void clearRepeatLoadedResources(Class<?> classConfig,Configuration configuration, Configuration loadedConfiguration) throws Exception {
		//获取loadedResources属性
		Field field = classConfig.getDeclaredField("loadedResources");
		//赋予相关权限
		field.setAccessible(true);
		// One Field is read from two objects: the live set and the set filled while the throwaway
		// parse handled this file.
		Set initResourcesSet = (Set)field.get(configuration);
		Set loadResourcesSet = (Set)field.get(loadedConfiguration);
		// Matches are gathered here and removed after the loops, since removing from
		// initResourcesSet while iterating over it would throw ConcurrentModificationException.
		Set removeResourcesSet = new HashSet();
		for (Object initObject : initResourcesSet) {
			// The nested scan with equals amounts to the intersection of the two sets; for
			// example, live {a, b} and loaded {b} collect {b}.
			for (Object loadObject : loadResourcesSet) {
				
				if (initObject.equals(loadObject)) {

					removeResourcesSet.add(initObject);
				
				}
			}
		}
		// Once the file's entries are gone, the second parse in addResourceConfig no longer treats
		// the file as already loaded and processes it again.
		initResourcesSet.removeAll(removeResourcesSet);
	}
}
